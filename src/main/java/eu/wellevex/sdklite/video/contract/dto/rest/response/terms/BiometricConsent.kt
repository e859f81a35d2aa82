/*
 * Holds a single enabled flag, compared and hashed by value.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class BiometricConsent(
    val enabled: Boolean
)
