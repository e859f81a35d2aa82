package app.contract

import org.web3j.abi.datatypes.Function
import com.belnera.certme.data.models.Account
import org.web3j.abi.datatypes.Address

/**
 * Suspend an identity by sending a feeless `suspendIdentityFeeless` call for the account's
 * address to the client registry.
 * @param account the account to suspend.
 */
internal suspend fun ContractServiceImpl.suspendIdentity(account : Account) =

    getNonce(account).let { nonce ->
        getFeelessTransaction(
            account,
            Function(
                "suspendIdentityFeeless",
                listOf(Address(account.address)),
                emptyList()
            ),
            appConfigService.getConfig().clientRegistryAddress,
            nonce,
            null
        )
    }
