package app.dao;

import com.belnera.certme.data.models.AccessToken;

import vg.Unit;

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
        return Unit.a;
    }

    @Override
    public final Object deleteAll(bh.c_2 continuation) {
        return Unit.a;
    }
}
