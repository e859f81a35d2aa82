package com.belnera.certme.data.models

/**
 * Enumeration used to dictate whether the sync process made any changes on the local as a result of its the
 * interaction with the blockchain.
 */
enum class SyncWithBlockchainResult {

    /**
     * Case where the sync process does not result in any modification applied on the persisted blockhain state locally.
     */
    LOCAL_STATUS_DID_NOT_CHANGE,

    /**
     * Case where the sync process does result in the activation of the persisted blockhain state locally.
     */
    LOCAL_STATUS_CHANGED_TO_ACTIVE,

    /**
     * Case where the sync process ends in the deactivation of the persisted blockhain state locally.
     */
    LOCAL_STATUS_CHANGED_TO_INACTIVE

}
