/*
 * Builds the candidate texts for an occasional notification from today's date when it is
 * constructed, then hands one out at random. The init block first checks Mother's Day and
 * Independence Day through NationalHolidayHelper. Only when neither matches does it add season and
 * weekday pairs. getText relies on the list filled by init and draws a fresh random entry on each
 * call.
 */
package mobi.cylerix.photoweather.features.notifications.pushes

import java.util.Calendar

import kotlin.random.Random

import mobi.cylerix.photoweather.helpers.NationalHolidayHelper

/**
 * This class contains list of occasional pushes notification.
 */
class Occasional(currentTemperature: Int?) : Push {

    /**
     * Holds title and body pairs. Every path through init adds at least one, so getText never
     * draws from an empty list.
     */
    private val pushList = mutableListOf<Pair<String, String>>()

    init {
        val calendar = Calendar.getInstance()
        when {
            // A holiday match adds exactly one pair and skips all the season and weekday texts
            // below.
            NationalHolidayHelper.isMotherDay(calendar) -> {
                pushList.add(
                    Pair(
                        "🌷 Today is Mother's Day!",
                        "It's a good time and weather to walk with your mom! ❤"
                    )
                )
            }
            NationalHolidayHelper.isIndependenceDay(calendar) -> {
                pushList.add(
                    Pair(
                        "It's Independence Day!",
                        "Check what the weather will be like this day! 🌞"
                    )
                )
            }
            else -> {
                val month = calendar[Calendar.MONTH]
                // Calendar.MONTH counts from 0, so 5..7 covers June, July and August.
                if (month in 5..7) {
                    pushList.add(
                        Pair(
                            "🌞 It's summer time!",
                            "Have fun and capture those moments with Weathershot! 🌞🌞"
                        )
                    )
                }

                val weekday = calendar[Calendar.DAY_OF_WEEK]
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 2..5 is Monday through
                // Thursday.
                if (weekday in 2..5) {
                    pushList.add(
                        Pair(
                            "🌞 Intensive weekday?",
                            "Show us the aura around you! 🌞"
                        )
                    )

                    if (calendar[Calendar.DAY_OF_WEEK] == 2) {
                        pushList.add(
                            Pair(
                                "🌈🌈 How was your weekend? ☔️",
                                "We hope that you used Weathershot heavily! 🌞"
                            )
                        )
                    }

                    if (calendar[Calendar.DAY_OF_WEEK] == 5) {
                        pushList.add(
                            Pair(
                                "🌞 It's Thursday!",
                                "Tomorrow will be sunny weekend, how will you spend this time? 🌞"
                            )
                        )
                    }
                }

                // Friday, Saturday and Sunday count as the weekend here, so every day value from 1
                // to 7 lands in exactly one of the two weekday branches.
                if (weekday in 6..7 || calendar[Calendar.DAY_OF_WEEK] == 1) {
                    pushList.add(
                        Pair(
                            "🌞 It's weekend!",
                            "The weather will be wonderful, have fun! 🌞🌞"
                        )
                    )

                    pushList.add(
                        Pair(
                            "🌈🌈 How is your weekend going?",
                            "Show off how you spend your time! ☀️"
                        )
                    )

                    // This applies only on Saturday, and only when a temperature was passed in,
                    // because the body embeds it.
                    if (calendar[Calendar.DAY_OF_WEEK] == 7 && currentTemperature != null) {
                        pushList.add(
                            Pair(
                                "✨✨ Have fun! ",
                                "The saturday night fever will be very hooooot! $currentTemperature degrees! ✨✨"
                            )
                        )
                    }
                }
            }
        }
    }

    override fun getText(): Pair<String, String> {
        // Random.nextInt(size) returns an index from 0 to size - 1, so each stored pair is equally
        // likely.
        return pushList[(Random.nextInt(pushList.size))]
    }

    companion object {
        const val ID = 4
    }
}
