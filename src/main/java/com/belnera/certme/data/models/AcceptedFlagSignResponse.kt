/*
 * Sign response carrying an accepted flag; both it and signedAt have defaults.
 */
package com.belnera.certme.data.models

import java.util.Date

open class AcceptedFlagSignResponse(val accepted: Boolean = true, override val signedAt: Date = Date()) : SignResponse
