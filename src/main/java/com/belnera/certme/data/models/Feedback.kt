package com.belnera.certme.data.models

import cd.b_2

/**
 * rating is a plain Int with no range check here.
 */
data class Feedback(
    @b_2("message") val message: String,
    @b_2("rating") val rating: Int
)
