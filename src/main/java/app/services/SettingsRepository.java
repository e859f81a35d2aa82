/*
 * Suspend-style contract for setting the user name, clearing the session and toggling
 * notifications, each resolving to Unit.
 */
package app.services;

public interface SettingsRepository {

  Object setUserName(String name, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

  Object clearSession(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

  Object setNotificationsEnabled(boolean enabled, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
