/*
 * Picks a random string pair, under the ID 0, from a list built at construction. The list holds
 * three fixed entries plus entries that depend on the temperatures passed in. The constructor
 * parameters are not stored; they only decide which entries are added.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import kotlin.random.Random

class Basic(currentTemperature: Int?, nextDayTemperature: Int?) : Push {

    override fun getText(): Pair<String, String> {
        return pushList[Random.nextInt(pushList.size)]
    }

    companion object {
        const val ID = 0
    }

    /**
     * Holds three to six pairs: three always, two more when currentTemperature is non-null, and
     * one more when nextDayTemperature is non-null. For example, Basic(null, 5) gives four
     * entries, each drawn with probability one in four.
     */
    private val pushList: MutableList<Pair<String, String>> = mutableListOf()

    init {
        pushList.add(
            Pair(
                "\uD83C\uDF1E Take the sunglasses! \uD83C\uDF1E",
                "Today we anticipate the sun in your city :)"
            )
        )
        pushList.add(
            Pair(
                "\uD83C\uDF1E Share with friends!",
                "Show your friends where you are and what the weather is like! \uD83C\uDF1E"
            )
        )
        pushList.add(
            Pair(
                "\uD83C\uDF1E Do you want a perfect #selfie?",
                "Create it with the Weathershot app! \uD83C\uDF1E"
            )
        )

        // Both entries insert the temperature as a plain integer with no unit.
        currentTemperature?.let {
            pushList.add(
                Pair(
                    "\uD83C\uDF1E Today, expect ${currentTemperature} degrees! ",
                    "What will you do with this beautiful day? \uD83C\uDF1E"
                )
            )
            pushList.add(
                Pair(
                    "\uD83C\uDF1E $currentTemperature degrees!",
                    "Have a nice day \uD83C\uDF1E"
                )
            )
        }

        // A null nextDayTemperature simply leaves this entry out, and the draw range shrinks to
        // match.
        nextDayTemperature?.let {
            pushList.add(
                Pair(
                    "\uD83C\uDF1E Tomorrow will be $nextDayTemperature degrees.",
                    "What are your plans? \uD83C\uDF1E\uD83C\uDF1E"
                )
            )
        }
    }
}
