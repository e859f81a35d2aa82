/*
 * Fills the RequestDao contract without a database: each method returns a fixed value at once, and
 * nothing is stored or read.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import java.util.Date;
import java.util.List;

/**
 * A no-op implementation of [RequestDao].
 */
public final class NoOpRequestDao extends RequestDao {

    @Override
    public final LiveData<List<Request>> getAllRequests() {
        // A fresh MutableLiveData that never has a value set, so its observers are never called.
        return new androidx.lifecycle.MutableLiveData<>();
    }

    @Override
    public final Object updateStatus(
            String txHash,
            RequestStatus.Active.Pending.OnServer onServer,
            Date date,
            kotlin.coroutines.Continuation continuation
    ) {
        // Write methods return Unit.INSTANCE at once and store nothing. This is the same value the
        // real DAO returns after a write.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object insertRequest(Request request, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object getRequests(kotlin.coroutines.Continuation continuation) {
        // Returning a value rather than suspending completes the call at once, here with an empty
        // list.
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final Object getRequest(String txHash, kotlin.coroutines.Continuation continuation) {
        // Returns whatever Request.Companion.empty() builds, the same for every txHash.
        return Request.Companion.empty();
    }

    @Override
    public final Object getCount(androidx.sqlite.db.SupportSQLiteQuery query, kotlin.coroutines.Continuation continuation) {
        // Boxed to an Integer 0, whatever the query asks for.
        return 0;
    }
}
