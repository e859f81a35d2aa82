/*
 * Carries device details that Gson serializes under the snake_case keys device_manufacturer and
 * device_model.
 */
package com.belnera.certme.data.models

import com.google.gson.annotations.SerializedName

data class TermsApprovalRequest(
        @SerializedName("device_manufacturer")
        val deviceManufacturer: String,

        @SerializedName("device_model")
        val deviceModel: String
)
