package serial.json

import com.belnera.certme.data.models.AccountStatus

/**
 * Room type converter for the account's status, which is stored as its code. An unknown code
 * reads as UNKNOWN.
 */
class AccountStatusConverter {
    companion object {
        @JvmStatic
        fun toAccountStatus(code: Int): AccountStatus = AccountStatus.fromCode(code) ?: AccountStatus.UNKNOWN
    }
}
