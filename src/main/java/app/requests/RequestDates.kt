package app.requests

import java.text.DateFormat
import java.util.Date

/** The date and time of a request, as the request lists show it. */
object RequestDates {
    @JvmStatic
    fun format(date: Date?): String = date?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) } ?: ""
}
