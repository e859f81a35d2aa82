package app.ui.verification

import app.data.repository.PendingVideoStorage

/* What the phone number step asks of the services, under the names it asks by. */

fun PendingVideoStorage.hasPendingLandeRen() = hasPendingVerification()
