package app.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Repository interface for security-related operations
 */
public interface SecurityRepository {
    /**
     * Set the PIN code
     * @param pin The PIN code to set
     */
    Object setPin(String pin, SetPinContinuation continuation);

    /**
     * Set the biometric authentication state
     * @param enabled Whether biometric authentication should be enabled
     */
    Object setBiometricEnabled(boolean enabled, Continuation<? super Boolean> continuation);

    /**
     * Clear all security-related data
     */
    Object clearSecurityData(Continuation<? super Unit> continuation);
}
