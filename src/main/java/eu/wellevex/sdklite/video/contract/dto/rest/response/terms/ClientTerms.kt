/*
 * Groups language, biometric consent, an optional idType, the user environment and capabilities
 * into one internal value object whose equality covers only the last three.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.Capabilities

internal data class ClientTerms(
    val language: String,
    val eIDBiometricConsent: BiometricConsent,
    val idType: Int?,
    val userEnvironment: UserEnvironment,
    val capabilities: Capabilities
) {
    // Equality and hashing ignore language and eIDBiometricConsent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and objects of any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as ClientTerms

        if (idType != other.idType) return false
        if (userEnvironment != other.userEnvironment) return false
        if (capabilities != other.capabilities) return false

        return true
    }

    override fun hashCode(): Int {
        // A null idType seeds the hash with 0, and then each field folds in as 31 * result + hash.
        // Only the fields that equals compares are used, so equal objects always hash alike.
        var result = idType ?: 0
        result = 31 * result + userEnvironment.hashCode()
        result = 31 * result + capabilities.hashCode()
        return result
    }
}
