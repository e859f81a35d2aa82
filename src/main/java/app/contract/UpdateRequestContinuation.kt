/*
 * Fills a Request with the provider's legal data, attribute identifiers and response status read
 * from the blockchain registries. The provider is checked first, then its legal info, and either
 * failure marks the request Invalid and stops before any registry read. After that, one on-chain
 * request record supplies the attribute mask, the key-exchange consumer and the response, each
 * attribute position resolving to an identifier. The cache's maps are filled through MutableMap
 * casts, so sharing one cache across requests spares repeated contract calls for the same provider
 * or attribute position.
 */
package app.contract

import org.web3j.utils.Numeric
import com.belnera.certme.data.models.ClientResponse
import com.belnera.certme.data.models.RefreshRequestsCache
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.data.models.isPending
import java.math.BigInteger

/**
 * Refreshes [request] with the provider, attribute and status data read from the blockchain,
 * using [refreshRequestsCache] to avoid repeating lookups.
 */
internal suspend fun ContractServiceImpl.updateRequestFromBlockchain(
    request : Request,
    refreshRequestsCache : RefreshRequestsCache
){
    val providerAddress = request.providerAddress
    // On a cache miss the isProvider result is stored even when false, so a rejected provider is
    // not queried again.
    val isValidProvider =
        refreshRequestsCache.isProviderByAddress[providerAddress] ?: isProvider(providerAddress).also {
            (refreshRequestsCache.isProviderByAddress as MutableMap)[providerAddress] = it
        }
    if(!isValidProvider){
        request.status = RequestStatus.Invalid
        return
    }
    // Only reached for a valid provider; the legal info is cached per provider address the same
    // way as the provider flag.
    val juridicInfo = refreshRequestsCache.legalInfoByAddress[providerAddress] ?:
        getClientJuridicInfo(providerAddress).also {
            (refreshRequestsCache.legalInfoByAddress as MutableMap)[providerAddress] = it
        }

    if(!juridicInfo.isValid) {
        request.status = RequestStatus.Invalid
        return
    }

    // From the on-chain record, component2 gives the attribute mask, component6 the key-exchange
    // consumer and component9 the response code.
    val requestAtChain = identityRequestRegistry.value.getRequests(request.blockchainId).send()
    val attributesMask = requestAtChain.component2()
    val providerResponse = ClientResponse.fromBigInteger(requestAtChain.component9())
    val keyExchangeConsumer = requestAtChain.component6()

    setBitIndices(attributesMask).forEach { index ->
        val attributeIdentifier = refreshRequestsCache.attributeIdentifierByAttributePosition[index.toInt()]
            ?: attributeRegistry.value.getAttributes(index).send().let {
                // Strip the zero padding on both ends of the stored identifier.
                var inStringPart = false
                String(it.filter { byte ->
                    if (inStringPart) true
                    else if (byte != 0.toByte()) { inStringPart = true; true }
                    else false
                }.dropLastWhile { byte ->
                    byte == 0.toByte()
                }.toByteArray()).also { identifier ->
                    (refreshRequestsCache.attributeIdentifierByAttributePosition as MutableMap)[index.toInt()] = identifier
                }
            }
        (request.attributeIdentifiers as MutableList).add(
            attributeIdentifier
        )
    }


    request.providerCompanyName = juridicInfo.companyName
    request.providerRegisterNumber = juridicInfo.registerNumber
    request.keyExchangeConsumerClientAsHex = Numeric.toHexString(keyExchangeConsumer)

    when (providerResponse) {
        ClientResponse.AGREED -> {
            request.status = RequestStatus.History.Confirmed.Agreed
        }

        ClientResponse.REJECTED -> {
            request.status = RequestStatus.History.Confirmed.Rejected
        }

        ClientResponse.NO_RESPONSE -> {
            // A pending request with a response transaction hash is checked against its receipt:
            // no receipt or no status gives OnBlockchain, status "0x0" decodes to 0 and gives
            // Failed, status "0x1" keeps the previous status.
            if (request.status.isPending()) {
                val previousStatus = request.status
                val responseTransactionHash = request.responseTransactionHash
                request.status =
                    if (previousStatus == null || responseTransactionHash == null) previousStatus
                    else web3j.ethGetTransactionReceipt(
                        responseTransactionHash
                    ).send().let {
                        val transactionReceipt = it?.transactionReceipt
                        if (transactionReceipt == null || !transactionReceipt.isPresent
                            || transactionReceipt.get().status == null) RequestStatus.Active.Pending.OnBlockchain
                        else if (BigInteger.ONE != Numeric.decodeQuantity(transactionReceipt.get().status)) RequestStatus.History.Failed
                        else previousStatus
                    }
            } else {
                // No response yet and not pending means the user has not acted on it.
                request.status = RequestStatus.Active.ActionNotTaken
            }
        }
    }
}
