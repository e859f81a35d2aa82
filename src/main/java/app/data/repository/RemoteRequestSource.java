/*
 * Two suspend-style fetches: one by lastSync, modulus and remainder, one by requestId.
 */
package app.data.repository;

import kotlin.coroutines.Continuation;

public interface RemoteRequestSource {
    Object fetchRemote(String lastSync, String modulus, int remainder, Continuation<Object> continuation);

    Object fetchRemoteById(String requestId, Continuation continuation);
}
