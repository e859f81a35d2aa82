/*
 * Suspend-style session refresh, resolving to Unit.
 */
package app.services;

public interface SessionRefresher {

  Object refreshSession(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
