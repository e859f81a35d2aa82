/*
 * Extends AcceptedFlagSignResponse with a master hash signature string.
 */
package com.belnera.certme.data.models

class MasterHashSignatureSignResponse(
    val masterHashSignature: String
) : AcceptedFlagSignResponse()
