package br.com.welvitor.lib.utils

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

object DateTimeUtils {

    private const val DEFAULT_PATTERN = "dd/MM/yyyy HH:mm"

    /**
     * The current moment with the device's offset, e.g. "2024-05-01T13:45:10.123-03:00".
     */
    @JvmStatic
    fun nowInISO8601(): String =
        OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * Formats an ISO-8601 date, with or without time and offset, in the device's zone. A value
     * that can't be read is returned as it is.
     */
    fun formatDateString(date: String, pattern: String = DEFAULT_PATTERN): String {
        // A bad pattern throws here, outside the try. Only parse failures fall through to the next
        // form.
        val formatter = DateTimeFormatter.ofPattern(pattern)
        return try {
            // A value with an offset is converted: "T16:45Z" shows as 13:45 in a -03:00 zone. The
            // two forms below have no offset and are shown as written.
            OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).format(formatter)
        } catch (e: DateTimeParseException) {
            try {
                LocalDateTime.parse(date).format(formatter)
            } catch (e: DateTimeParseException) {
                try {
                    LocalDate.parse(date).atStartOfDay().format(formatter)
                } catch (e: DateTimeParseException) {
                    date
                }
            }
        }
    }
}
