/*
 * Declares the request persistence operations: observing all requests as LiveData, an
 * insert-if-not-exists that takes a request id, an on-server pending status and a date, updating a
 * request or its status, deleting, and running a query in a transaction. Every operation except
 * getAllRequests completes through a continuation.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class RequestDao {
    public abstract Object deleteRequest(RequestUpdateContinuation continuation);

    public abstract LiveData<List<Request>> getAllRequests();

    public abstract Object insertRequestIfNotExists(String requestId, RequestStatus.Active.Pending.OnServer onServer, Date date, Continuation continuation);

    public abstract Object runInTransaction(d1.e_2 query, QueryContinuation continuation);

    public abstract Object updateRequest(Request request, RequestUpdateContinuation continuation);

    public abstract Object updateStatus(String requestId, UpdateStatusContinuation continuation);
}
