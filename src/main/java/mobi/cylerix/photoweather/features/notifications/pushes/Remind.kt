/*
 * Gathers reminder texts when constructed, mixing fixed lines with lines based on weather records
 * saved around the same date a month ago and a year ago. init adds a generic pair and, in May, a
 * seasonal one. It then queries DayInfoRepository over two three-day windows and adds memory,
 * comparison and place pairs from the records it finds. Finally it merges both result lists to
 * suggest a past place other than currentPlace, and getText picks one pair at random.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import java.util.Calendar

import kotlin.random.Random

import mobi.cylerix.photowheater.data.actions.DayInfoRepository

/**
 * This class contains list of reminding pushes notification
 * on base of your previous visits.
 */
class Remind(currentTemperature: Int?, currentPlace: String?) : Push {

    private val pushList = mutableListOf<Pair<String, String>>()

    /**
     * This entry is added unconditionally, which keeps pushList non-empty so getText can always
     * pick an index even when no records exist.
     */
    init {
        pushList.add(
            Pair(
                "🌞 Think...",
                "Which place makes you smile? :)"
            )
        )

        val repository = DayInfoRepository()
        val calendar = Calendar.getInstance()
        when (calendar[Calendar.MONTH]) {
            Calendar.MAY -> pushList.add(
                Pair(
                    "🌞🌞 Summer is just around the corner!",
                    "😍 It's getting warmer every day! 😍"
                )
            )
        }

        // Moves back one month and then one more day; the +2 below makes the window span one day
        // on either side. For example, a run on March 15 at 10:00 gives a window from Feb 14 10:00
        // to Feb 16 10:00.
        calendar.add(Calendar.MONTH, -1)
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val from = calendar.time
        calendar.add(Calendar.DAY_OF_YEAR, +2)
        val to = calendar.time

        val monthInfoList = repository.findAllBetween(from, to)
        if (monthInfoList.isNotEmpty()) {
            pushList.add(
                Pair(
                    "✨✨✨ Memories ✨✨✨",
                    "Check what weather was a month ago!"
                )
            )

            pushList.add(
                Pair(
                    "🌞 A month ago it was ${monthInfoList.random().temperature} degrees.",
                    "How many is now? 🌞🌞"
                )
            )
            // Elvis binds tighter than >, so each side defaults to Int.MIN_VALUE on its own. A
            // null current temperature can therefore never be greater, and the pair is skipped.
            // The record compared here is drawn at random separately from the one named in the
            // text above.
            if (currentTemperature ?: Int.MIN_VALUE > monthInfoList.random().temperature ?: Int.MIN_VALUE) {
                pushList.add(
                    Pair(
                        "🌞 Beautiful day! 🌞",
                        "The weather is much better than a month ago! 😍 Take advantage of this! 😍"
                    )
                )
            }
        }

        // A fresh Calendar is needed because calendar has already been moved back a month. This
        // window covers one day on either side of the same date last year.
        val calendarYear = Calendar.getInstance()
        calendarYear.add(Calendar.YEAR, -1)
        calendarYear.add(Calendar.DAY_OF_YEAR, -1)
        val fromYear = calendarYear.time
        calendarYear.add(Calendar.DAY_OF_YEAR, +2)
        val toYear = calendarYear.time

        val yearInfoList = repository.findAllBetween(fromYear, toYear)
        if (yearInfoList.isNotEmpty()) {
            pushList.add(
                Pair(
                    "✨✨✨ Memories ✨✨✨",
                    "Check what weather was a year ago!"
                )
            )

            pushList.add(
                Pair(
                    "🌞 Check what you were doing a year ago! 🌞",
                    "With Weathershot, you have all the memories at your fingertips! 🌞"
                )
            )

            if (currentTemperature ?: Int.MIN_VALUE > yearInfoList.random().temperature ?: Int.MIN_VALUE) {
                pushList.add(
                    Pair(
                        "🌞 Beautiful day! 🌞",
                        "The weather is much better than last year! 😍 Take advantage of this! 😍"
                    )
                )
            }

            // Takes the first record from last year that has a known place different from
            // currentPlace.
            val filtered = yearInfoList.find { it.place != null && it.place != currentPlace }
            if (filtered != null) {
                pushList.add(
                    Pair(
                        "🌞A year ago you were in ${filtered.place}!",
                        "The weather was beautiful! 🌞 Where will be your next trip?"
                    )
                )
            }
        }

        // union returns a set, so equal records found in both windows appear only once. Shuffling
        // first makes find return a random qualifying record rather than always the earliest one.
        val trips = monthInfoList.union(yearInfoList)
        val filteredTrips = trips.shuffled().find { it.place != null && it.place != currentPlace }
        if (filteredTrips != null) {
            pushList.add(
                Pair(
                    "🌞Do you love ${filteredTrips.place}? 🌞",
                    "When the next trip?"
                )
            )
        }
    }

    override fun getText(): Pair<String, String> {
        return pushList[(Random.nextInt(pushList.size))]
    }

    companion object {
        const val ID = 2
    }
}
