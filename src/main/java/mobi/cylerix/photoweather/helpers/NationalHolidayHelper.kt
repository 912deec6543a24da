/*
 * Decides whether a given date is a holiday in the country of the device's default locale. Each
 * check looks up the locale's lowercase three-letter ISO country code, picks a rule with a when
 * over the supported codes, and compares the date's month and day fields. Independence days are
 * fixed dates; mother's days are either fixed dates or an nth Sunday found through a day-of-month
 * window. A code with no branch, or a locale whose three-letter code can't be resolved, yields
 * false, and the caller's Calendar time zone decides which day is tested.
 */
package mobi.cylerix.photoweather.helpers

import java.util.Calendar
import java.util.Locale
import java.util.MissingResourceException

/**
 * Holds only companion functions and no instance state, so the checks are called through the class
 * name.
 */
class NationalHolidayHelper {
    companion object {
        /**
         * Returns true when the date's month and day match the single fixed date listed for the
         * locale's country. The year is never checked, so a match repeats in every year, and the
         * weekday plays no part in this function.
         */
        fun isIndependenceDay(date: Calendar): Boolean {
            try {
                // isO3Country throws MissingResourceException when the locale's country has no
                // three-letter code, and the catch turns that into false. Lowering the case lets
                // the result match the lowercase branch labels.
                val countryCodeISO3 = Locale.getDefault().isO3Country.toLowerCase()
                // Every label is a distinct code, so the order of the branches doesn't affect the
                // result. A code listed only in isMotherDay, such as "can", reaches else here and
                // returns false.
                return when (countryCodeISO3) {
                    // Australia
                    "aus" -> {
                        // Calendar.MONTH is zero-based (JANUARY is 0), so comparing against the
                        // named constants avoids off-by-one months. This branch and the one for
                        // "cze" test the same date, 1 January.
                        date.get(Calendar.MONTH) == Calendar.JANUARY && date.get(Calendar.DAY_OF_MONTH) == 1
                    }
                    // Algeria
                    "dza" -> {
                        // Matches 5 July only: a Calendar on that day reports MONTH == JULY (6)
                        // and DAY_OF_MONTH == 5, while 6 July fails the day test.
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 5
                    }
                    // Argentina
                    "arg" -> {
                        // July is shared with dza 5, blr 3, bel 21, per 28 and usa 4, so only the
                        // day number tells these branches apart; here only the 9th passes.
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 9
                    }
                    // Armenia
                    "arm" -> {
                        // September is shared by arm 21, bra 7, chl 18, mex 16 and vnm 2; a date
                        // passes here only on the 21st.
                        date.get(Calendar.MONTH) == Calendar.SEPTEMBER && date.get(Calendar.DAY_OF_MONTH) == 21
                    }
                    // Austria
                    "aut" -> {
                        // October holds aut 26, hrv 8 and cyp 1, so 26 October is true only under
                        // this code.
                        date.get(Calendar.MONTH) == Calendar.OCTOBER && date.get(Calendar.DAY_OF_MONTH) == 26
                    }
                    // Belarus
                    "blr" -> {
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 3
                    }
                    // Belgium
                    "bel" -> {
                        // The 21st also appears under arm, but in September there, so both fields
                        // are needed to separate the two rules.
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 21
                    }
                    // Bolivia
                    "bol" -> {
                        // August is shared by bol 6, ind 15, mda 27, ukr 24 and ury 25; here only
                        // the 6th passes.
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 6
                    }
                    // Brazil
                    "bra" -> {
                        date.get(Calendar.MONTH) == Calendar.SEPTEMBER && date.get(Calendar.DAY_OF_MONTH) == 7
                    }
                    // Chile
                    "chl" -> {
                        date.get(Calendar.MONTH) == Calendar.SEPTEMBER && date.get(Calendar.DAY_OF_MONTH) == 18
                    }
                    // Croatia
                    "hrv" -> {
                        date.get(Calendar.MONTH) == Calendar.OCTOBER && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Cyprus
                    "cyp" -> {
                        date.get(Calendar.MONTH) == Calendar.OCTOBER && date.get(Calendar.DAY_OF_MONTH) == 1
                    }
                    // Czech Republic
                    "cze" -> {
                        // Same test as the "aus" branch, so a 1 January date yields true under
                        // either code.
                        date.get(Calendar.MONTH) == Calendar.JANUARY && date.get(Calendar.DAY_OF_MONTH) == 1
                    }
                    // Estonia
                    "est" -> {
                        date.get(Calendar.MONTH) == Calendar.FEBRUARY && date.get(Calendar.DAY_OF_MONTH) == 24
                    }
                    // Finland
                    "fin" -> {
                        // December holds fin 6, prt 1 and svn 26; the 6th passes only here.
                        date.get(Calendar.MONTH) == Calendar.DECEMBER && date.get(Calendar.DAY_OF_MONTH) == 6
                    }
                    // Georgia
                    "geo" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 26
                    }
                    // India
                    "ind" -> {
                        // 15 August passes, while the 14th or 16th fails the day test even though
                        // the month matches.
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 15
                    }
                    // Ireland
                    "irl" -> {
                        date.get(Calendar.MONTH) == Calendar.APRIL && date.get(Calendar.DAY_OF_MONTH) == 24
                    }
                    // Korea
                    "kor" -> {
                        // Comparing DAY_OF_MONTH rather than DAY_OF_YEAR keeps 1 March correct in
                        // leap years, where it is day 61 of the year instead of 60.
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 1
                    }
                    // Moldova
                    "mda" -> {
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 27
                    }
                    // Mexico
                    "mex" -> {
                        date.get(Calendar.MONTH) == Calendar.SEPTEMBER && date.get(Calendar.DAY_OF_MONTH) == 16
                    }
                    // Norway
                    "nor" -> {
                        // The only June rule in this function; 7 June returns true every year.
                        date.get(Calendar.MONTH) == Calendar.JUNE && date.get(Calendar.DAY_OF_MONTH) == 7
                    }
                    // Peru
                    "per" -> {
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 28
                    }
                    // Poland
                    "pol" -> {
                        // The only November rule in this function; 11 November passes.
                        date.get(Calendar.MONTH) == Calendar.NOVEMBER && date.get(Calendar.DAY_OF_MONTH) == 11
                    }
                    // Portuguese Republic
                    "prt" -> {
                        date.get(Calendar.MONTH) == Calendar.DECEMBER && date.get(Calendar.DAY_OF_MONTH) == 1
                    }
                    // Slovenia
                    "svn" -> {
                        date.get(Calendar.MONTH) == Calendar.DECEMBER && date.get(Calendar.DAY_OF_MONTH) == 26
                    }
                    // Ukraine
                    "ukr" -> {
                        // 24 August; the "mda" branch uses 27 August, so the two never match the
                        // same day.
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 24
                    }
                    // USA
                    "usa" -> {
                        // Example: a Calendar on 4 July 2022 gives MONTH == JULY and DAY_OF_MONTH
                        // == 4 and returns true. The same date under another locale code yields
                        // false unless that code's own rule also names 4 July.
                        date.get(Calendar.MONTH) == Calendar.JULY && date.get(Calendar.DAY_OF_MONTH) == 4
                    }
                    // Uruguay
                    "ury" -> {
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 25
                    }
                    // Vietnam
                    "vnm" -> {
                        // Last branch. Any code not matched above falls to else and returns false.
                        date.get(Calendar.MONTH) == Calendar.SEPTEMBER && date.get(Calendar.DAY_OF_MONTH) == 2
                    }
                    else -> false
                }
            }
            catch (e: MissingResourceException) {
                // country code might be absent
                return false
            }
        }

        /**
         * Returns true on the mother's day of the locale's country, using one of three rule
         * shapes. A rule is either a fixed month and day, or a Sunday inside a seven-day window of
         * the month: days 1..7 for the first Sunday, 8..14 for the second, and 24..30 for the last
         * Sunday of November. Each window works because any seven consecutive days contain exactly
         * one Sunday.
         */
        fun isMotherDay(date: Calendar) : Boolean {
            try {
                // Same lookup as in isIndependenceDay. Locale.getDefault() is read on every call,
                // so a locale change between calls is picked up.
                val countryCodeISO3 = Locale.getDefault().isO3Country.toLowerCase()
                // Codes that have a branch only in isIndependenceDay, namely dza, arm, irl and
                // nor, have none here, so they reach else and return false. Every condition in a
                // branch must hold at once, so a Sunday in the right window of the wrong month
                // fails.
                return when (countryCodeISO3) {
                    // Argentina
                    "arg" -> {
                        // Third Sunday of October: days 15..21 are the third seven-day block. In
                        // October 2022, where 1 October is a Saturday, Sundays fall on 2, 9, 16,
                        // 23 and 30, and only the 16th passes.
                        date.get(Calendar.MONTH) == Calendar.OCTOBER && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (15..21)
                    }
                    // Australia
                    "aus" -> {
                        // Second Sunday of May. In May 2022, where 1 May is a Sunday, Sundays fall
                        // on 1, 8, 15, 22 and 29. Only the 8th lies in 8..14, so 8 May is true and
                        // 15 May is false.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Austria
                    "aut" -> {
                        // DAY_OF_WEEK always reports Sunday as Calendar.SUNDAY (1), whatever the
                        // Calendar's first-day-of-week setting, so the Sunday test doesn't depend
                        // on locale week conventions.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Belarus
                    "blr" -> {
                        // A fixed date with no weekday test, so 14 October matches on whatever
                        // weekday it falls.
                        date.get(Calendar.MONTH) == Calendar.OCTOBER && date.get(Calendar.DAY_OF_MONTH) == 14
                    }
                    // Belgium
                    "bel" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Bosnia and Herzegovina
                    "bih" -> {
                        // 8 March is shared with bgr, kaz, mkd, mda, rou and srb; only the month
                        // and day are compared, never the weekday.
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Brazil
                    "bra" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Bolivia
                    "bol" -> {
                        // A fixed 27 May, unlike the Sunday window of the branches around it; the
                        // 27th passes on any weekday.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 27
                    }
                    // Bulgaria
                    "bgr" -> {
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Canada
                    "can" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Chile
                    "chl" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // China
                    "chn" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Colombia
                    "col" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Costa Rica
                    "cri" -> {
                        // 15 August as a fixed date; every other day of August returns false.
                        date.get(Calendar.MONTH) == Calendar.AUGUST && date.get(Calendar.DAY_OF_MONTH) == 15
                    }
                    // Cuba
                    "cub" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Cyprus: the second Sunday of May
                    "cyp" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Czech Republic
                    "cze" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Denmark
                    "dnk" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Ecuador: the second Sunday of May
                    "ecu" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Estonia
                    "est" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Finland: the second Sunday of May
                    "fin" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Georgia
                    "geo" -> {
                        // 3 March, which differs from the 8 March rule that several other codes
                        // share.
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 3
                    }
                    // Germany: the second Sunday of May
                    "deu" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Greece
                    "grc" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Guatemala
                    "gtm" -> {
                        // 10 May on any weekday; the same rule appears under "mex".
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 10
                    }
                    // Hong Kong
                    "hkg" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Hungary: the first Sunday of May
                    "hun" -> {
                        // Days 1..7 are the month's first seven days, so the Sunday among them is
                        // the first Sunday. In May 2022 that is 1 May, while 8 May fails this
                        // test.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) <= 7
                    }
                    // Croatia
                    "hrv" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Iceland: the second Sunday of May
                    "isl" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // India: the second Sunday of May
                    "ind" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Italy: the second Sunday of May
                    "ita" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Japan
                    "jpn" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Kazakhstan
                    "kaz" -> {
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Korea
                    "kor" -> {
                        // A fixed 8 May. In 2022, where 8 May is a Sunday, this rule and the
                        // second-Sunday rule pick the same day; in years where 8 May is not a
                        // Sunday, they pick different days.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Lithuania
                    "ltu" -> {
                        // The same first-Sunday window as the "hun", "prt" and "esp" branches.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) <= 7
                    }
                    // Latvia
                    "lva" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Luxembourg: the second Sunday of June
                    "lux" -> {
                        // The only June rule in this function. The 8..14 window again picks the
                        // second Sunday, which is 12 June in 2022.
                        date.get(Calendar.MONTH) == Calendar.JUNE && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Liechtenstein: the second Sunday of May
                    "lie" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Macedonia
                    "mkd" -> {
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Malta: the second Sunday of May
                    "mlt" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Mexico
                    "mex" -> {
                        // The same fixed 10 May test as "gtm".
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 10
                    }
                    // Moldova
                    "mda" -> {
                        // A fixed 8 March, matching on any weekday.
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Netherlands: the second Sunday of May
                    "nld" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // New Zealand
                    "nzl" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Nicaragua
                    "nic" -> {
                        // A fixed 30 May; May has 31 days, so this day exists in every year.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 30
                    }
                    // Paraguay
                    "pry" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 15
                    }
                    // Peru: the second Sunday of May
                    "per" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Philippines
                    "phl" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Poland
                    "pol" -> {
                        // A fixed 26 May with no weekday test.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_MONTH) == 26
                    }
                    // Portugal: first Sunday of May
                    "prt" -> {
                        // The first-Sunday window, as under "hun", "ltu" and "esp".
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) <= 7
                    }
                    // Romania
                    "rou" -> {
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // The Russian Federation: the last Sunday of November
                    "rus" -> {
                        // November has 30 days, so days 24..30 are its last seven days and hold
                        // exactly its last Sunday. In November 2022, where 1 November is a
                        // Tuesday, Sundays fall on 6, 13, 20 and 27, and only the 27th passes.
                        date.get(Calendar.MONTH) == Calendar.NOVEMBER && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (24..30)
                    }
                    // Serbia
                    "srb" -> {
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 8
                    }
                    // Singapore
                    "sgp" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Slovenia
                    "svn" -> {
                        // A fixed 25 March, the only March date in this function other than the
                        // 3rd and the 8th.
                        date.get(Calendar.MONTH) == Calendar.MARCH && date.get(Calendar.DAY_OF_MONTH) == 25
                    }
                    // Slovakia: the second Sunday of May
                    "svk" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Spain: the first Sunday of May
                    "esp" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) <= 7
                    }
                    // Switzerland
                    "che" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Taiwan
                    "twn" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Turkey
                    "tur" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Ukraine
                    "ukr" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // USA: the second Sunday of May
                    "usa" -> {
                        // The 8..14 test shared by many May branches. In May 2023, where 1 May is
                        // a Monday, Sundays fall on 7, 14, 21 and 28, so only 14 May passes here;
                        // 7 May would instead pass the first-Sunday window used by "hun", "ltu",
                        // "prt" and "esp".
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Uruguay
                    "ury" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Venezuela
                    "ven" -> {
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    // Vietnam
                    "vnm" -> {
                        // The last listed code; in 2022 this test is true only on 8 May.
                        date.get(Calendar.MONTH) == Calendar.MAY && date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && date.get(Calendar.DAY_OF_MONTH) in (8..14)
                    }
                    else -> false
                }
            }
            catch (e: MissingResourceException) {
                // country code might be absent
                return false
            }
        }

    }

}
