/*
 * AccessTokenDao that stores nothing: each method returns at once without suspending, getToken
 * gives null as if no token were stored, and both writes report Unit.
 */
package app.dao;

import com.belnera.certme.data.models.AccessToken;

import kotlin.Unit;

public final class NoOpAccessTokenDao implements AccessTokenDao {
    @Override
    public final Object getToken(kotlin.coroutines.Continuation getAccessTokenContinuation) {
        return null;
    }

    @Override
    public final Object insert(AccessToken accessToken, kotlin.coroutines.Continuation insertAccessTokenContinuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }
}
