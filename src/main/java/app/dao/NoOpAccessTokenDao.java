package app.dao;

import com.belnera.certme.data.models.AccessToken;

import kotlin.Unit;

/**
 * Stores nothing. getToken always yields null, and insert and deleteAll return Unit at once.
 */
public final class NoOpAccessTokenDao implements AccessTokenDao {
    @Override
    public final Object getToken(GetAccessTokenContinuation getAccessTokenContinuation) {
        return null;
    }

    @Override
    public final Object insert(AccessToken accessToken, InsertAccessTokenContinuation insertAccessTokenContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }
}
