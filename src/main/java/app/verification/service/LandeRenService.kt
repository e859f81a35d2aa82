package app.verification.service

import com.belnera.certme.data.models.CreateLandeRenConsents
import com.belnera.certme.data.models.IdType
import com.belnera.certme.data.models.LandeRenErrorType

/**
 * The video verification: its state, and the steps that move it on (start it on the server and
 * open the video session, keep it pending once the session is over, load the attributes that the
 * validator verified, sign them).
 */
interface LandeRenService {
    val state: VerificationState

    fun reportError(landeRenErrorType: LandeRenErrorType, throwable: Throwable?, isRecoverable: Boolean)

    suspend fun createLandeRen(type: IdType, phoneNumber: String, consents: CreateLandeRenConsents): Boolean

    suspend fun createPendingLandeRen()

    suspend fun sign(): Boolean

    fun isVerificationActive(): Boolean

    suspend fun loadVerifiedAttributes(): Boolean

    /** Drops the stored pending verification and the account's verification status. */
    suspend fun reset()

    /** Gives the verification up: it is reset and the service is idle again. */
    suspend fun cancel()
}
