/*
 * Registration payload with a token; platform defaults to "android" unless given.
 */
package com.belnera.certme.data.models

data class RegisterDeviceRequest(
    val registrationToken: String,
    val platform: String = "android"
)
