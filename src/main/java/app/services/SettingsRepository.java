package app.services;

/**
 * Each method reports completion through its trailing completion argument.
 */
public interface SettingsRepository {

  Object setUserName(String name, zg.d_2<? super vg.q_2> $completion);

  Object clearSession(zg.d_2<? super vg.q_2> $completion);

  Object setNotificationsEnabled(boolean enabled, zg.d_2<? super vg.q_2> $completion);
}
