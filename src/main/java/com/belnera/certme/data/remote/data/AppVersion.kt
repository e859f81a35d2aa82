/*
 * Pairs an integer version code with its human-readable version name.
 */
package com.belnera.certme.data.remote.data

data class AppVersion(
    val versionCode: Int,
    val versionName: String
)
