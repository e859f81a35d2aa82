package com.belnera.certme.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and body carries no SerializedName.
 */
data class FCMNotification(
    @SerializedName("type") val typeAsString: String?,
    @SerializedName("click_action") val clickAction: String?,
    val body: String?,
)
