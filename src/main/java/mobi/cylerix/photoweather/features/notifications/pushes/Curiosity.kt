/*
 * Returns one of seven fixed trivia pairs at random, under the ID 3. Every pair has the same first
 * string, "Did you know that... ", and only the second string varies. Nothing is read from the
 * weather data or the device, so the output depends only on the random draw.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import kotlin.random.Random

class Curiosity : Push {

    /**
     * nextInt(7) yields 0 to 6, so on each call every pair is picked with probability one in
     * seven, independent of earlier calls.
     */
    override fun getText(): Pair<String, String> {
        return pushList[Random.nextInt(pushList.size)]
    }

    companion object {
        const val ID = 3
    }

    /**
     * The list type is mutable, but this class never adds or removes entries after construction,
     * so the size stays seven. The second strings are shown to the user as written. They mix unit
     * styles: one gives Fahrenheit and Celsius, one says Celsius, and the rest give bare degrees.
     * Any new pair must follow the same first-string pattern to read consistently with the rest.
     */
    private val pushList: MutableList<Pair<String, String>> =
        mutableListOf(
            Pair(
                "Did you know that... ",
                "the coldest place on Earth is a high ridge in Antarctica where temperatures in several hollows can dip below minus 133.6 degrees F (minus 92 degrees C) on a clear winter night. \uD83D\uDE2E\uD83D\uDE2E\uD83D\uDE2E"
            ),
            Pair(
                "Did you know that... ",
                "40 km South of Tripoli is Al-Aziziyah. The hottest temperature ever was measured on 13 September 1922 and measured a massive 57.8 degrees! \uD83D\uDE2E\uD83D\uDE2E\uD83D\uDE2E The town is approximately one hour drive from the Mediterranean Sea. \uD83D\uDE2E\uD83D\uDE2E"
            ),
            Pair(
                "Did you know that... ",
                "Dallol, Denakil lies and impressive 116 meters below sea level and often experiences extremely hot temperature. \uD83C\uDF1E\uD83C\uDF1E With 34.4 degrees, Dallol has the highest average temperature in the world. \uD83D\uDE2E\uD83D\uDE2E\uD83D\uDE2E"
            ),
            Pair(
                "Did you know that... ",
                "California's Death Valley has been measured to have the second highest temperature, namely 56.7 degrees. In summer, the average temperature is around 47 degrees and Death Valley lies 86 meters below sea level. \uD83C\uDF0A\uD83C\uDF0A\uD83C\uDF0A"
            ),
            Pair(
                "Did you know that... ",
                "In Dasht-e Lut, Libya in 2004 and 2005, the surface temperature of this desert plateau was measured to be above 70 degrees. The heat and the drought has created the world's driest area, where nothing can live, not even bacteria. \uD83D\uDE2E\uD83D\uDE2E\uD83D\uDE2E"
            ),
            Pair(
                "Did you know that... ",
                "Bangkok has been voted as the Earth's warmest city. The city's average temperature is 28 degrees, but from March to May the temperature rises to an average of 34 degrees and humidity reaches a crazy 90 percent. \uD83D\uDE2E\uD83D\uDE2E\uD83D\uDE2E"
            ),
            Pair(
                "Did you know that... ",
                "21st of July 1983 in Russian weather station, Vostok was the coldest temperature ever measured on Earth, as the temperature fell to minus 89.2 degrees Celsius. \u2744\u2744\u2744"
            )
        )
}
