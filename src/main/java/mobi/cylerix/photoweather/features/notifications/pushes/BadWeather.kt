/*
 * Supplies one of eleven fixed string pairs, chosen at random each time getText is called, under
 * the ID 1. The list is built once per instance, at construction. Each call draws independently,
 * so the same pair can come back twice in a row.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import kotlin.random.Random

class BadWeather : Push {

    override fun getText(): Pair<String, String> {
        // Random.nextInt(size) returns 0 to size - 1, here 0 to 10, so each pair has a
        // one-in-eleven chance. Two pairs have identical first strings and differ only in the
        // second.
        return pushList[Random.nextInt(pushList.size)]
    }

    companion object {
        const val ID = 1
    }

    /**
     * This is still an instance property even though it is declared after the companion object. It
     * is initialised during construction, before getText can be called.
     */
    private val pushList: List<Pair<String, String>> =
        listOf(
            Pair(
                "There is no bad weather!",
                "There is only bad attitude! \uD83C\uDF1E"
            ),
            Pair(
                "Watch out!",
                "Today it may rain, do not forget the umbrella! \u2602"
            ),
            Pair(
                "\uD83D\uDCA6\uD83D\uDCA6 It's rainy.",
                "Every dance will become romantic when it will take place in the rain... \uD83D\uDCA6\uD83D\uDCA6"
            ),
            Pair(
                "There is no bad weather!",
                "Every weather is good if Weathershot app is with you! \uD83C\uDF1E"
            ),
            Pair(
                "\u2601 It's cloudy.",
                "Remember that every cloud has a silver lining \uD83C\uDF1E"
            ),
            Pair(
                "\u2728\u2728 There is no bad weather!",
                "With Weathershot every photo and every weather is perfect. \u2728\u2728"
            ),
            Pair(
                "\uD83C\uDFB6 You can stand under my umbrella",
                "ella, ella, eh, eh, eh \uD83C\uDFB6"
            ),
            Pair(
                "\uD83C\uDFB6 It's raining men,",
                "hallelujah, it's raining men! \uD83C\uDFB6"
            ),
            Pair(
                "ALERT!",
                "Check weather alerts in your area!"
            ),
            Pair(
                "Expect a storm.",
                "Be careful! \u2764"
            ),
            Pair(
                "Today will be mostly cloudy.",
                "Don't forget about smile! :)"
            )
        )
}
