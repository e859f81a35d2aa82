/*
 * Lists device trust conditions, each with a fixed integer code. fromCode scans every value for a
 * matching code and throws a plain Exception when none matches, for example for code 7.
 */
package com.belnera.certme.data.models

enum class DeviceState(val code: Int) {
    TRUSTED(0),
    ROOTED(1),
    HAS_UNSECURE_ELEMENT(2),
    BIOMETRIC_AUTH_NOT_SUPPORTED(3),
    BIOMETRIC_AUTH_NOT_ENABLED(4),
    NO_LOCK_SCREEN_SECURITY(5),
    UNLOCKED_WITH_WEAK_BIOMETRICS(6);

    companion object {
        @Throws(Exception::class)
        fun fromCode(code: Int): DeviceState {
            return DeviceState.values().firstOrNull() {
                it.code == code
            } ?: throw Exception("Unknown key")
        }
    }
}
