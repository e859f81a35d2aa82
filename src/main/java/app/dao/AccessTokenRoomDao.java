/*
 * Room-backed AccessTokenDao that runs each operation as a callable through CoroutinesRoom on one
 * shared database. Writes go through an insertion adapter and a shared delete statement built once
 * here, which the callables reach through this object's public fields, while each read acquires
 * its own query.
 */
package app.dao;

import android.os.CancellationSignal;

import com.belnera.certme.data.models.AccessToken;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class AccessTokenRoomDao implements AccessTokenDao {
    public final RoomDatabase __db;
    public final DeleteAccessTokenQuery __preparedStmtOfDelete;
    public final AccessTokenInsertAdapter __insertionAdapterOfAccessToken;

    public AccessTokenRoomDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAccessToken = new AccessTokenInsertAdapter(roomDatabase);
        this.__preparedStmtOfDelete = new DeleteAccessTokenQuery(roomDatabase);
    }

    @Override
    public final Object insert(AccessToken accessToken, kotlin.coroutines.Continuation insertAccessTokenContinuation) {
        // The true flag runs the insert as a write in a transaction context.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new InsertAccessTokenCallable(this, accessToken), insertAccessTokenContinuation);
    }

    @Override
    public final Object getToken(kotlin.coroutines.Continuation getAccessTokenContinuation) {
        // A new query is acquired on every call because LoadAccessTokenCallable releases it when
        // it finishes, so it cannot be used twice.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * FROM AccessToken", 0);
        // Reads pass false and a CancellationSignal so that cancelling the coroutine can cancel
        // the running query.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new LoadAccessTokenCallable(this, query), getAccessTokenContinuation);
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAllAccessTokensCallable(this), continuation);
    }
}
