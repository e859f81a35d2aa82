/*
 * Maps payload type strings to enum constants, falling back to UNKNOWN for any unrecognised value.
 */
package com.belnera.certme.data.models

private const val SIGN_REQUEST_PAYLOAD_TYPE_TEXT = "text"
private const val SIGN_REQUEST_PAYLOAD_TYPE_UNKNOWN = "unknown"
private const val SIGN_REQUEST_PAYLOAD_TYPE_VERIFICATION = "verification"

enum class SignRequestPayloadType(val payloadType: String) {
    TEXT(SIGN_REQUEST_PAYLOAD_TYPE_TEXT),
    VERIFICATION(SIGN_REQUEST_PAYLOAD_TYPE_VERIFICATION),
    UNKNOWN(SIGN_REQUEST_PAYLOAD_TYPE_UNKNOWN),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so the string "TEXT" yields UNKNOWN rather than
         * TEXT.
         */
        fun fromPayloadType(payloadType: String): SignRequestPayloadType
        = values().firstOrNull { it.payloadType == payloadType } ?: UNKNOWN
    }

}
