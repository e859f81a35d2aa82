/*
 * Suspend-style query of whether a registration is pending, resolving to a Boolean.
 */
package app.services;

public interface PendingRegistrationFlag {
    Object hasPendingRegistration(kotlin.coroutines.Continuation<? super Boolean> continuation);
}
