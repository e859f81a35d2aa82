/*
 * Creates an account by loading the key store, deriving a checksummed Ethereum address from its
 * private key, and requesting an access token for that key and address. Only the address is
 * returned, wrapped in an Account, while the key store is wiped afterwards on every path.
 */
package app.account

import app.services.TokenService
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.Key
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import keystore.KeyStoreService
import util.cleanUpMemory
import org.web3j.crypto.Credentials
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys

class AccountCreationServiceImpl(
    private val keystoreService: KeyStoreService,
    private val apiAuthService: TokenService,
) : AccountSource {

    override suspend fun createNewAccount(): Account {
        val keyStore: KeyStore = keystoreService.loadKeyStore()
        try {
            val privateKey: Key = keyStore.getKey(KeyType.PRIVATE_KEY)

            // web3j derives the address from the key pair built from the private key material, and
            // toChecksumAddress gives it mixed-case checksum form.
            val etherAddress: String = Keys.toChecksumAddress(
                Credentials
                    .create(ECKeyPair.create(privateKey.material))
                    .address,
            )

            // If token creation throws, no Account is returned, and the finally block still runs.
            apiAuthService.createAccessToken(privateKey.material, etherAddress)

            return Account(
                etherAddress,
            )
        } finally {
            // Key material is wiped on every path, including failures.
            keyStore.zeroOut()
            cleanUpMemory()
        }
    }
}
