/*
 * Feedback payload whose message and rating map to JSON keys through Gson annotations.
 */
package com.belnera.certme.data.models

import com.google.gson.annotations.SerializedName

data class Feedback(
    @SerializedName("message") val message: String,
    @SerializedName("rating") val rating: Int
)
