/*
 * Checks that a claimed master hash matches a list of attributes and, when a signature is given,
 * that the configured validator signed it. The steps run in this order: format check, recomputing
 * the hash, recovering the signer, comparing it with config, then a contract query. Any failure
 * throws, and success simply returns.
 */
package app.services

import app.config.ConfigProvider
import app.contract.ContractService
import app.crypto.KeySigner
import com.belnera.certme.data.models.AttributeDTO
import errors.ActivityContractException
import errors.MasterHashMismatchException
import errors.MasterHashNotSignedException

class MasterHashVerifierServiceImpl(
    private val validationService: AttributeHasher,
    private val contractService: ContractService,
    private val appConfigService: ConfigProvider,
    private val cryptoService: KeySigner
) : AttributesSigner {

    /**
     * Requires "0x" followed by exactly 64 lowercase hex digits, so an uppercase hex hash is
     * rejected.
     */
    private val masterHashPattern = Regex("^[0][x][0-9a-f]{64}$")

    override suspend fun verifyMasterHash(attributes: List<AttributeDTO>, masterHash: String, signature: String?) {
        if (!masterHashPattern.matches(masterHash)) {
            throw ActivityContractException(1)
        }

        val attributesList = ArrayList(attributes.map { it.convertToAttribute() })
        val calculatedMasterHash = validationService.hashAttributes(attributesList)

        // The match must be exact, so the claimed hash must use the same case as the hasher's
        // output.
        if (masterHash != calculatedMasterHash) {
            throw MasterHashMismatchException()
        }

        // With no signature, a matching hash alone is accepted.
        if (signature == null) {
            return
        }

        val signerAddress = cryptoService.recoverSignerAddress(masterHash, signature)

        // This config check runs first, so a wrong signer is rejected before the contract is
        // queried.
        if (signerAddress != appConfigService.config.validatorAddress) {
            throw MasterHashNotSignedException()
        }

        val validatorInfo = contractService.isValidator(signerAddress)

        if (!validatorInfo) {
            throw MasterHashNotSignedException()
        }
    }

}
