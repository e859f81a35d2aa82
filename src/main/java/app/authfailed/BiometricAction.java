/*
 * Describes how a prompt is shown: an optional Cipher to bind it to and a flag for allowing device
 * credentials. Standard has neither, DeviceCredential sets only the flag, and CipherAction carries
 * a cipher without the flag.
 */
package app.authfailed;

import javax.crypto.Cipher;

// Biometric authentication actions
public abstract class BiometricAction {
    public final Cipher cipher;
    public final boolean allowDeviceCredential;

    public BiometricAction(Cipher cipher, boolean allowDeviceCredential) {
        this.cipher = cipher;
        this.allowDeviceCredential = allowDeviceCredential;
    }

    public static final class Standard extends BiometricAction {
        public Standard() {
            super(null, false);
        }
    }

    public static final class DeviceCredential extends BiometricAction {
        public DeviceCredential() {
            super(null, true);
        }
    }

    /* The actions under the names that the biometric prompt's delegate uses. */
    public static final BiometricAction BiometricOnly = new Standard();

    /**
     * Shared instances created once at class load; CipherBound, by contrast, makes a new action on
     * each call.
     */
    public static final BiometricAction WithDeviceCredential = new DeviceCredential();

    public static BiometricAction CipherBound(Cipher cipher) {
        return new CipherAction(cipher);
    }

    public static final class CipherAction extends BiometricAction {
        public CipherAction(Cipher cipher) {
            super(cipher, false);
        }
    }
}
