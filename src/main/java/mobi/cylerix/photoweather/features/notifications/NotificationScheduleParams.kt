/*
 * Holds a repeat interval, as a value and unit, and a daily window given as "HH:mm" strings.
 */
package mobi.cylerix.photoweather.features.notifications

import java.util.concurrent.TimeUnit

class NotificationScheduleParams(val timeValue: Long,
                                 val timeUnit: TimeUnit,
                                 val dailyMinTime: String,
                                 val dailyMaxTime: String)
