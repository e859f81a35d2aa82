package app.services

import com.belnera.certme.data.models.AttributeDTO

/**
 * Checks attributes against their master hash and, when a signature is given, that the configured
 * validator signed that hash. AttributesSigner.java is the decompiled form of this interface.
 */
interface AttributesSigner {
    /**
     * Throws ActivityContractException for a malformed hash, MasterHashMismatchException when
     * the attributes do not give that hash, and MasterHashNotSignedException for a wrong signer.
     */
    suspend fun verifyMasterHash(attributes: List<AttributeDTO>, masterHash: String, signature: String?)
}
