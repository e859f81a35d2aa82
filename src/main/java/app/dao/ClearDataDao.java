/*
 * Room-backed DatabaseClearDao that empties the account, attribute, request and terms approval
 * tables. Each single-table method wraps one shared delete statement in a callable that
 * CoroutinesRoom runs as a write. The statements are built once in the constructor and reached by
 * the callables through this object's public fields, so they are reused across calls.
 */
package app.dao;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

public final class ClearDataDao implements DatabaseClearDao {
    public final RoomDatabase __db;
    // The name under which ScalarIntQuery reaches the database
    public final RoomDatabase database;
    /**
     * Each statement is acquired and released by its Delete*Callable around every run, so one
     * instance serves repeated clears.
     */
    public final DeleteAccountQuery deleteAccountQuery;
    public final DeleteAttributeQuery deleteAttributeQuery;
    public final DeleteRequestQuery deleteRequestQuery;
    public final DeleteTermsApproveQuery deleteTermsApproveQuery;

    public ClearDataDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.database = roomDatabase;
        this.deleteAccountQuery = new DeleteAccountQuery(roomDatabase);
        this.deleteRequestQuery = new DeleteRequestQuery(roomDatabase);
        this.deleteAttributeQuery = new DeleteAttributeQuery(roomDatabase);
        this.deleteTermsApproveQuery = new DeleteTermsApproveQuery(roomDatabase);
    }

    @Override
    public final Object runQuery(androidx.sqlite.db.SupportSQLiteQuery query, kotlin.coroutines.Continuation continuation) {
        // Runs the given query as a read, with no transaction flag and a CancellationSignal so a
        // cancelled coroutine can stop it; the result is whatever ScalarIntQuery returns.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ScalarIntQuery(this, query), continuation);
    }

    // Runs the interface's default clearing logic inside a database transaction.
    @Override
    public final Object clearTable(kotlin.coroutines.Continuation continuation) {
        // Any database work done while ClearAllFunction runs joins this transaction, so an
        // exception anywhere in it rolls all of it back.
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, new ClearAllFunction(this), continuation);
    }

    @Override
    public final Object clearAttributes(kotlin.coroutines.Continuation continuation) {
        // The transaction flag is set here, and the callable also opens its own transaction around
        // the delete, so it nests inside the outer one.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAttributesCallable(this), continuation);
    }

    @Override
    public final Object clearTermsApprove(kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteTermsApproveCallable(this), continuation);
    }

    @Override
    public final Object clearAccounts(kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAccountCallable(this), continuation);
    }

    @Override
    public final Object clearRequests(kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteRequestsCallable(this), continuation);
    }
}
