/*
 * Hands out an AccessTokenDao asynchronously through a coroutine continuation.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface AccessTokenDaoProvider {
    Object getAccessTokenDao(Continuation<? super AccessTokenDao> continuation);
}
