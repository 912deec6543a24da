/*
 * Returns one of three fixed feature-announcement string pairs at random, under the ID 6. Each
 * pair has a one-in-three chance per call, and the list is built once per instance.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import kotlin.random.Random

class NewInApp : Push {

    override fun getText(): Pair<String, String> {
        return pushList[Random.nextInt(pushList.size)]
    }

    companion object {
        const val ID = 6
    }

    /**
     * getText draws from the list's size, so adding a pair here widens the random range
     * automatically.
     */
    private val pushList: List<Pair<String, String>> =
        listOf(
            Pair(
                "\u2728\u2728 Enjoy the summer skins!",
                "New set is ready to enrich your weather pics! \u2728\u2728"
            ),
            Pair(
                "\uD83D\uDEA8Now we have the stickers\uD83D\uDEA8",
                "Add them to your photos, it's so easy!"
            ),
            Pair(
                "\uD83D\uDEA8Discover Weathershot's calendar!\uD83D\uDEA8",
                "Perfect bank for your memories!"
            )
        )
}
