package app.services

import app.contract.ContractService

class ProviderVerifierServiceImpl(
    private val contractService: ContractService
) : AddressOwnershipChecker {

    /**
     * Inactive clients return false without the juridic-info lookup; an active client counts only
     * if that info is valid.
     */
    override suspend fun isValidProvider(address: String): Boolean {
        val isRegistered = contractService.isProvider(address)

        // If the client is not active, return false immediately.
        if (!isRegistered) {
            return false
        }

        // Otherwise, fetch its juridic info.
        val clientInfo = contractService.getClientJuridicInfo(address)

        // Return the `isValid` status from the juridic info.
        return clientInfo.isValid
    }
}
