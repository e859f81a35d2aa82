package app.contract

import androidx.appcompat.widget.l_2

import app.config.ConfigProvider
import app.crypto.KeySigner

import ck.v_2

import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.ClientJuridicInfo
import com.belnera.certme.data.models.FeelessTransaction
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.RefreshRequestsCache
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.javasoliditywrappers.AttributeRegistry
import com.belnera.certme.data.models.javasoliditywrappers.ClientRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IDataConsumerRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IValidatorRegistry
import com.belnera.certme.data.models.javasoliditywrappers.IdentityRequestRegistry

import java.math.BigInteger

import kotlinx.coroutines.withContext

import org.web3j.abi.datatypes.Bool
import org.web3j.abi.datatypes.generated.Bytes32
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.k_2

import wj.l0_2

class ContractServiceImpl(
    private val appConfigService: ConfigProvider,
    private val cryptoService: KeySigner,
    private val httpClient: v_2
) : ContractService {

    /**
     * Lazy, so the node URL is read only on first use. Every contract wrapper below shares this
     * client and its transaction manager.
     */
    private val web3j by lazy {
        org.web3j.protocol.e_2.a(qo.a_2(appConfigService.config.nodeUrl, httpClient))
    }

    private val transactionManager by lazy {
        uo.e_2(web3j)
    }

    private val attributeRegistry by lazy {
        AttributeRegistry(
            appConfigService.config.attributeRegistryAddress,
            web3j,
            transactionManager,
            wo.a_2()
        )
    }
    private val clientRegistry by lazy {
        ClientRegistry(
            appConfigService.config.clientRegistryAddress,
            web3j,
            transactionManager,
            wo.a_2()
        )
    }
    private val identityRequestRegistry by lazy {
        IdentityRequestRegistry(
            appConfigService.config.identityRequestRegistryAddress,
            web3j,
            transactionManager,
            wo.a_2()
        )
    }
    private val dataConsumerRegistry by lazy {
        IDataConsumerRegistry(
            appConfigService.config.dataConsumerRegistryAddress,
            web3j,
            transactionManager,
            wo.a_2()
        )
    }
    private val validatorRegistry by lazy {
        IValidatorRegistry(
            appConfigService.config.validatorRegistryAddress,
            web3j,
            transactionManager,
            wo.a_2()
        )
    }

    // Collects the indices of the set bits, starting from bit 1.
    private fun setBitIndices(bits: BigInteger): ArrayList<BigInteger> {
        val accumulator = ArrayList<BigInteger>()
        val numBits = bits.bitLength()
        // Bit 0 is never reported, even when set. Zero gives an empty list. For example, 11
        // (binary 1011) yields [1, 3].
        for (i in 1 until numBits) {
            if (bits.testBit(i)) {
                accumulator.add(BigInteger.valueOf(i.toLong()))
            }
        }
        return accumulator
    }

    override suspend fun submitRequest(request: Request, cache: RefreshRequestsCache) {
        // Each public call runs its blocking send() work under l0_2.b rather than the caller's
        // context.
        withContext(l0_2.b) {
            processRefreshRequests(request, cache)
        }
    }

    override suspend fun getPendingRequest(address: String): Any =
        withContext(l0_2.b) {
            loadPendingRequest(address)
        }

    override suspend fun getAccountInfo(address: String): Any =
        withContext(l0_2.b) {
            loadAccountInfo(address)
        }

    override suspend fun getClientRegistryFeelessNonceFor(account: Account): BigInteger =
        withContext(l0_2.b) {
            clientRegistry.getNonces(account.address).send()
        }

    override suspend fun getAccountStatus(address: String): Any =
        withContext(l0_2.b) {
            loadAccountStatus(address)
        }

    override suspend fun isValidator(address: String): Boolean =
        withContext(l0_2.b) {
            validatorRegistry.isValidator(address).send()
        }

    override suspend fun createTransaction(account: Account): Any =
        withContext(l0_2.b) {
            buildTransaction(account)
        }

    override suspend fun grantPermission(
        account: Account,
        value: BigInteger,
        enabled: Boolean,
        hash: ByteArray,
        keyStore: KeyStore?
    ): FeelessTransaction =
        withContext(l0_2.b) {
            val nonce = identityRequestRegistry.getNonces(account.address).send()
            // copyInto returns the 32-byte destination, so a shorter hash is padded with trailing
            // zeros, e.g. 20 bytes become 20 bytes plus 12 zeros. A hash longer than 32 bytes
            // throws instead of being truncated.
            val digest = hash.copyInto(ByteArray(32), 0, 0, hash.size);
            val function = ho.a_2(
                "grantPermissionFeeless",
                listOf(Uint256(value), Bool(enabled), Bytes32(digest)),
                emptyList()
            )
            // The address passed here must be the registry whose nonce was read above. Otherwise
            // the signed hash binds a nonce that the target contract does not track.
            getFeelessTransaction(
                account,
                function,
                appConfigService.config.identityRequestRegistryAddress,
                nonce,
                keyStore
            )
        }

    override suspend fun getJuridicInfo(address: String): ClientJuridicInfo =
        withContext(l0_2.b) {
            val response = clientRegistry.getClientJuridicInfo(address).send()
            // The response fields are mapped by position, so the constructor's argument order must
            // match the contract's return order.
            ClientJuridicInfo(response.component1(), response.component2())
        }

    override suspend fun isProvider(address: String): Boolean =
        withContext(l0_2.b) {
            dataConsumerRegistry.isDataConsumer(address).send()
        }

    override suspend fun refreshAttributes(address: String, requests: List<RequestRef>): Any =
        withContext(l0_2.b) {
            updateAttributes(address, requests)
        }

    // Hashes contract address, encoded call data and the nonce padded to 32 bytes, then signs the hash.
    private suspend fun getFeelessTransaction(
        account: Account,
        function: ho.a_2,
        interfaceAddress: String,
        nonce: BigInteger,
        keyStore: KeyStore?
    ): FeelessTransaction {
        val data = org.web3j.abi.c_2.a(function)
        val transactionHash = org.web3j.crypto.f_2.sha3(
            "$interfaceAddress${l_2.h(data)}${nonce.toString(16).padStart(64, '0')}"
        )
        // Without a key store the hash goes to signAsync. With one it goes to generateKey together
        // with that store.
        val ecSig: k_2.a_2 = if (keyStore == null) {
            cryptoService.signAsync(transactionHash)
        } else {
            cryptoService.generateKey(transactionHash, keyStore)
        }
        return FeelessTransaction(account.address, interfaceAddress, ecSig.toHex(true), data, nonce)
    }

}
