package app.dao;

import android.os.CancellationSignal;

import com.belnera.certme.data.models.AccessToken;

import z0.RoomDatabase;
import z0.RoomSQLiteQuery;

/**
 * Room-backed token store. Each call hands a Callable to the database helper together with the
 * caller's continuation.
 */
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
    public final Object insert(AccessToken accessToken, InsertAccessTokenContinuation insertAccessTokenContinuation) {
        return androidx.activity.f_2.w(this.__db, new InsertAccessTokenCallable(this, accessToken), insertAccessTokenContinuation);
    }

    @Override
    public final Object getToken(GetAccessTokenContinuation getAccessTokenContinuation) {
        // The query binds zero arguments. LoadAccessTokenCallable reads only the first row, so any
        // extra rows are ignored.
        RoomSQLiteQuery query = RoomSQLiteQuery.f(0, "Select * FROM AccessToken");
        return androidx.activity.f_2.v(this.__db, new CancellationSignal(), new LoadAccessTokenCallable(this, query), getAccessTokenContinuation);
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        // Removes every token row, not only the one getToken would return.
        return androidx.activity.f_2.w(this.__db, new DeleteAllAccessTokensCallable(this), continuation);
    }
}
