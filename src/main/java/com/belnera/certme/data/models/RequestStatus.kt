/*
 * Models request status as a sealed hierarchy: Invalid, Active states (action not taken, or
 * pending on server or blockchain) and History states (agreed, rejected or failed). Each state
 * carries a numeric code, and isPending reports only the two pending states.
 */
package com.belnera.certme.data.models

/**
 * ordinal is the code given by each subtype, not a declaration position; the codes are 0, 11 to
 * 13, 20, 21 and 23.
 */
sealed class RequestStatus(val ordinal: Int) {

    object Invalid : RequestStatus(0)

    sealed class Active(ordinal: Int) : RequestStatus(ordinal) {
        sealed class Pending(ordinal: Int) : Active(ordinal) {
            object OnServer : Pending(12)
            object OnBlockchain : Pending(13)
        }

        object ActionNotTaken : Active(11)
    }

    sealed class History(ordinal: Int) : RequestStatus(ordinal) {
        sealed class Confirmed(ordinal: Int) : History(ordinal) {
            object Agreed : Confirmed(20)
            object Rejected : Confirmed(21)
        }

        object Failed : History(23)
    }

}

/**
 * A null status counts as not pending.
 */
fun RequestStatus?.isPending(): Boolean {
    if (this == null) {
        return false
    }
    return when (this) {
        is RequestStatus.Active.Pending.OnServer,
        is RequestStatus.Active.Pending.OnBlockchain -> true
        else                                         -> false
    }
}
