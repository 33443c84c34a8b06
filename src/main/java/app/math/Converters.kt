/*
 * Converts nullable dates and timestamps to stored values and back. Null always maps to null, and
 * text that does not parse reads as null instead of throwing. Several methods repeat the same
 * conversion under different names.
 */
package app.math

import java.util.Date
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Room type converters of the app's databases: dates are kept as ISO-8601 text
 * (kotlinx-datetime's own format) and java.util.Date as epoch milliseconds.
 */
object Converters {
    @JvmStatic
    fun toDbString(value: LocalDateTime?): String? = value?.toString()

    @JvmStatic
    fun localDateTimeToString(value: LocalDateTime?): String? = value?.toString()

    @JvmStatic
    fun dateToString(value: LocalDateTime?): String? = value?.toString()

    @JvmStatic
    fun toLocalDateTime(value: String?): LocalDateTime? = value?.let { parseLocalDateTime(it) }

    @JvmStatic
    fun stringToLocalDateTime(value: String?): LocalDateTime? = value?.let { parseLocalDateTime(it) }

    /**
     * A plain date parses directly; failing that, a full date-time is parsed and only its date
     * part is kept.
     */
    @JvmStatic
    fun toLocalDate(value: String?): LocalDate? =
        value?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: parseLocalDateTime(it)?.date }

    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun dateToTimestamp(value: Date?): Long? = value?.time

    /**
     * Tries the ISO form first, then the same text with every space turned into 'T', so a
     * space-separated date and time also parses; null when both fail.
     */
    private fun parseLocalDateTime(text: String): LocalDateTime? =
        runCatching { LocalDateTime.parse(text) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(text.replace(' ', 'T')) }.getOrNull()
}
