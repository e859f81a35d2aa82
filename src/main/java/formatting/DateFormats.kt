package formatting

import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The date and time formats of the API: ISO-8601 instants in UTC, and local times.
 */
class DateFormats {
    fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.UTC)

    fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME

    companion object {
        @JvmField
        val formatters = DateFormats()
    }
}
