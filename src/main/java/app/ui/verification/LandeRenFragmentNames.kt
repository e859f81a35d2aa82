package app.ui.verification

import app.data.repository.PendingVideoStorage
import app.signing.SignFlow

/* What the phone number step asks of the services, under the names it asks by. */

/** A sign request is being answered. */
fun SignFlow.hasSignRequest() = getContext() != null

fun PendingVideoStorage.hasPendingLandeRen() = hasPendingVerification()
