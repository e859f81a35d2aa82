package serial.json

import com.belnera.certme.data.models.RequestStatus

/**
 * Room type converter for a request's status, which is stored as its ordinal. An unknown ordinal
 * reads as Invalid.
 */
class RequestStatusConverter {
    companion object {
        @JvmStatic
        fun toRequestStatus(ordinal: Int): RequestStatus = when (ordinal) {
            RequestStatus.Active.Pending.OnServer.ordinal -> RequestStatus.Active.Pending.OnServer
            RequestStatus.Active.Pending.OnBlockchain.ordinal -> RequestStatus.Active.Pending.OnBlockchain
            RequestStatus.Active.ActionNotTaken.ordinal -> RequestStatus.Active.ActionNotTaken
            RequestStatus.History.Confirmed.Agreed.ordinal -> RequestStatus.History.Confirmed.Agreed
            RequestStatus.History.Confirmed.Rejected.ordinal -> RequestStatus.History.Confirmed.Rejected
            RequestStatus.History.Failed.ordinal -> RequestStatus.History.Failed
            else -> RequestStatus.Invalid
        }
    }
}
