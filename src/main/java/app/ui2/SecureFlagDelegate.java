package app.ui2;

/**
 * Marks the fragments whose window is kept secure (no screenshots, hidden in recents) while their
 * view exists; BaseSecureFragment sets and clears the flag.
 */
public final class SecureFlagDelegate {
}
