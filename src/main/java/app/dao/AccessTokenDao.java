/*
 * Declares the asynchronous operations on stored access tokens: deleting all of them, reading one
 * and inserting one, each taking a continuation.
 */
package app.dao;

import com.belnera.certme.data.models.AccessToken;

public interface AccessTokenDao {
    Object deleteAll(kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    Object getToken(GetAccessTokenContinuation getAccessTokenContinuation);

    Object insert(AccessToken accessToken, InsertAccessTokenContinuation insertAccessTokenContinuation);
}
