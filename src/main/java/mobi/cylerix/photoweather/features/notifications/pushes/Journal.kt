/*
 * Builds a list of calendar-reminder string pairs once at construction and returns a random one,
 * under the ID 5. Six entries are always present. Up to five more depend on
 * PictureDetailsRepository queries: the total picture count, today's pictures, yesterday's
 * pictures and the most recent Friday-to-Sunday span. One more is added in the March-to-May
 * months.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import java.util.Calendar
import kotlin.random.Random
import mobi.cylerix.photowheater.data.imageinfo.impl.PictureDetailsRepository

class Journal : Push {
    override fun getText(): Pair<String, String> {
        return pushList[Random.nextInt(pushList.size)]
    }

    companion object {
        const val ID = 5
    }

    private val pushList: MutableList<Pair<String, String>> = mutableListOf()

    init {
        pushList.add(Pair("\u2728 Enjoy every moment!", "Preserve your memories with our calendar! \u2728"))
        pushList.add(Pair("\u2728 One photo every day \u2728", "Check how easy it is!"))
        pushList.add(Pair("\u2764 Don't wait!", "Take a photo and share with us! \u2764"))
        pushList.add(Pair("Hello, it's me - your calendar.", "Complete me, please! \u2764"))
        pushList.add(Pair("What's up? \uD83C\uDF1E", "Take a photo and complete your calendar! \uD83C\uDF1E"))
        pushList.add(Pair("\u2728 Don't wait any longer!", "Complete your calendar \uD83C\uDF1E"))

        // All four repository queries run inside init, on whichever thread constructs the Journal.
        val repo = PictureDetailsRepository()
        if (repo.getAllPicturesCount() == 0L) {
            pushList.add(Pair("\uD83C\uDF1E Take a picture now!", "You have not added any photos to your calendar yet! \uD83C\uDF1E"))
        }

        // This one Calendar is mutated below, so the order of steps matters: today is read first,
        // then it moves to yesterday, then back to Friday.
        val calendar = Calendar.getInstance()
        val today = calendar.time
        if (repo.findAllByDay(today).isEmpty()) {
            pushList.add(Pair("\u2728\u2728 Attention! \u2728\u2728", "You have not completed your calendar today, do it! \uD83D\uDE42"))
        }

        // Calendar.MONTH is zero-based, and the range uses the same constants, so it covers values
        // 2 to 4.
        if (calendar.get(Calendar.MONTH) in Calendar.MARCH..Calendar.MAY) {
            pushList.add(Pair("\u2728 Enjoy every moment!", "Add your spring memories to the calendar! \u2728"))
        }

        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday = calendar.time

        // This adds a pair only when yesterday already has pictures.
        if (repo.findAllByDay(yesterday).isNotEmpty()) {
            pushList.add(Pair("\uD83C\uDF1E Complete your calendar!", "Add a photo from yesterday! \uD83C\uDF1E"))
        }

        // walk back from yesterday to the most recent Friday; the weekend spans Friday to Sunday
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            // If yesterday was a Wednesday, the loop steps back five days to Friday. If yesterday
            // was itself a Friday, the loop does not move, so the span starts there.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        val dateFrom = calendar.time
        // Adding two days makes dateTo the Sunday. Both ends keep the current time of day, and how
        // findAllBetween treats its bounds decides the exact span.
        calendar.add(Calendar.DAY_OF_YEAR, 2)
        val dateTo = calendar.time

        if (repo.findAllBetween(dateFrom, dateTo).isNotEmpty()) {
            pushList.add(Pair("\u2728 What was your weekend?", "Add your photos to the calendar! \u2728"))
        }
    }
}
