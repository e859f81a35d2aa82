package app.crypto
import com.belnera.certme.data.models.KeyStore
import org.web3j.crypto.Sign
interface KeySigner {
    fun sign(message: String, signature: String): String
    suspend fun signAsync(message: String): Sign.SignatureData
    fun generateKey(message: String, store: KeyStore): Sign.SignatureData
}
