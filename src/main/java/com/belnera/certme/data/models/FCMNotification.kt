package com.belnera.certme.data.models

import cd.b_2

/**
 * Every field is nullable, and body carries no b_2 name.
 */
data class FCMNotification(
    @b_2("type") val typeAsString: String?,
    @b_2("click_action") val clickAction: String?,
    val body: String?,
)
