/*
 * Bundles feedback text with device details, which default to the running device's manufacturer,
 * model and SDK level. toString renders every field as a labelled line.
 */
package com.belnera.certme.data.models

import android.os.Build

data class FeedbackMessage(
    val message: String,
    val reason: String,
    val address: String,
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val osVersion: String = Build.VERSION.SDK_INT.toString(),
    val applicationVersion: String = "47"
) {
    override fun toString(): String {
        return """Message: $message
Reason: $reason
Manufacturer: $manufacturer
Model: $model
OS Version: $osVersion
Application Version: $applicationVersion
Address: $address"""
    }
}
