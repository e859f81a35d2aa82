package app.dao

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import java.util.Date

/**
 * Abstract class rather than an interface. getAllRequests returns LiveData and is the only member
 * that does not suspend.
 */
abstract class RequestDao {
    abstract fun getAllRequests(): LiveData<List<Request>>

    /** All requests, the most recently updated first. */
    abstract suspend fun getRequests(): List<Request>

    abstract suspend fun getRequest(id: String): Request?

    /** Inserts the request, or replaces the stored one with its id. */
    abstract suspend fun insertRequest(request: Request)

    abstract suspend fun updateStatus(requestId: String, status: RequestStatus.Active.Pending.OnServer, date: Date)

    /** The number that the first column of the query's first row holds. */
    abstract suspend fun getCount(query: SupportSQLiteQuery): Int
}
