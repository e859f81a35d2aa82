/*
 * Reports biometric readiness from one BiometricManager query for strong biometrics, read two
 * ways.
 */
package app.authfailed;

import androidx.biometric.BiometricManager;

// Biometric availability status
public abstract class BiometricAvailability {
    // Biometric checks
    public abstract boolean canAuthenticate();
    public abstract boolean isDeviceSecure();

    // Implementation using BiometricManager
    public static final class ManagerAvailability extends BiometricAvailability {
        public final BiometricManager manager;

        public ManagerAvailability(BiometricManager manager) {
            this.manager = manager;
        }

        @Override
        public final boolean canAuthenticate() {
            int result = manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            // Counts hardware with nothing enrolled as able: BIOMETRIC_ERROR_NONE_ENROLLED makes
            // this true while isDeviceSecure is false; any other error, such as no hardware, makes
            // both false.
            return result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                    || result == BiometricManager.BIOMETRIC_SUCCESS;
        }

        @Override
        public final boolean isDeviceSecure() {
            int result = manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            // True only when a strong biometric is enrolled and usable right now.
            return result == BiometricManager.BIOMETRIC_SUCCESS;
        }
    }
}
