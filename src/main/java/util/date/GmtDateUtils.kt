/*
 * Converts epoch milliseconds, or the current time when given null, into Ktor's GMTDate by reading
 * each field from a calendar fixed to GMT.
 */
package util.date

import io.ktor.util.date.GMTDate
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDateUtils {
    private val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

    fun toGmtDate(timeMillis: Long?): GMTDate {
        val cal = Calendar.getInstance(gmtZone, Locale.ROOT).apply {
            if (timeMillis != null) {
                this.timeInMillis = timeMillis
            }
        }

        // Both offsets are zero in the GMT zone, so the timestamp equals the calendar's
        // milliseconds.
        val zoneOffset = cal[Calendar.ZONE_OFFSET] + cal[Calendar.DST_OFFSET]

        // Calendar numbers weekdays from Sunday = 1, while WeekDay starts at Monday = 0, so (day +
        // 5) % 7 maps Monday 2 to 0 and Sunday 1 to 6. Calendar.MONTH is already zero-based.
        return GMTDate(
            seconds = cal.get(Calendar.SECOND),
            minutes = cal.get(Calendar.MINUTE),
            hours = cal.get(Calendar.HOUR_OF_DAY),
            dayOfWeek = WeekDay.from((cal[Calendar.DAY_OF_WEEK] + 5) % 7),
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH),
            dayOfYear = cal.get(Calendar.DAY_OF_YEAR),
            month = Month.from(cal[Calendar.MONTH]),
            year = cal.get(Calendar.YEAR),
            timestamp = cal.timeInMillis + zoneOffset,
        )
    }
}
