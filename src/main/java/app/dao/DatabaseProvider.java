/*
 * Provides the RequestDao asynchronously through a coroutine continuation.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface DatabaseProvider {
    Object getRequestDao(Continuation<? super RequestDao> continuation);
}
