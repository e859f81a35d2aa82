/*
 * Defines the common contract of sign responses: each exposes its signing time.
 */
package com.belnera.certme.data.models

import java.util.Date

interface SignResponse {

    val signedAt: Date

}
