package app.data.repository;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Attribute;
import com.belnera.certme.data.models.RefreshRequestsState;
import com.belnera.certme.data.models.Request;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Request access for the UI. Lists and counts come back as LiveData to observe, while
 * refreshRequests reports its outcome as a RefreshRequestsState.
 */
public interface RequestRepository {
    Object getAllRequests(Continuation<? super LiveData<List<Request>>> continuation);

    Object getPendingCount(Continuation<? super LiveData<Integer>> continuation);

    Object getPendingRequests(Continuation<? super LiveData<List<Request>>> continuation);

    /**
     * Get a specific request by ID
     * @param id Request ID
     */
    Object getRequestById(String id, Continuation<? super Request> continuation);

    Object refreshRequests(boolean forceRefresh, Continuation<? super RefreshRequestsState> continuation);


    /**
     * Update a specific request
     * @param updatedRequest Request object with updated status
     * @param attributes List of attributes related to the request
     */
    Object updateRequest(Request updatedRequest, boolean shouldVerify, List<Attribute> attributes, Continuation<? super Unit> continuation);

    Object isRefreshing(Continuation<? super Boolean> continuation);

    Object getUnreadCount(Continuation<? super LiveData<Integer>> continuation);
}
