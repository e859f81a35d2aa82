/*
 * Carries only the master hash signature, with no hash or attributes beside it.
 */
package com.belnera.certme.data.remote.data

data class SendSignatureRequest(
    val masterHashSignature: String
)
