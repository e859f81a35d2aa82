package app.data.repository

import androidx.lifecycle.LiveData
import com.belnera.certme.data.models.Attribute
import com.belnera.certme.data.models.RefreshRequestsState
import com.belnera.certme.data.models.Request

/**
 * The identity requests: stored on the device, refreshed from the server and the chain, and
 * answered. RequestRepository.java is the decompiled form of this interface.
 */
interface RequestRepository {
    /** The active requests: not answered yet, or answered and not yet on the chain. */
    suspend fun getActiveLiveData(): LiveData<List<Request>>

    /** The number of stored requests. */
    suspend fun getTotalCountLiveData(): LiveData<Int>

    /** The answered, failed and refused requests. */
    suspend fun getInactiveLiveData(): LiveData<List<Request>>

    suspend fun getRequestById(id: String): Request

    suspend fun refreshRequests(forceRefresh: Boolean): RefreshRequestsState

    /** Answers the request: accept shares the attributes with its provider, reject refuses. */
    suspend fun updateRequest(request: Request, sendOk: Boolean, attributes: List<Attribute>)

    /** Whether an answer is still on its way to the chain. */
    suspend fun hasPending(): Boolean

    /** The number of active requests that the user has not acted on. */
    suspend fun getNewRequestsCountLiveData(): LiveData<Int>
}
