package com.belnera.certme.ui.disabled

import app.prefs.PreferencesStorage

/*
 * The preference flags that the disabled screen resets and creating a new account uses, by the
 * names that they call. The app's preferences keep no pending opt-in or opt-out, re-drawing or
 * failing-status flag apart from the account status, so only that one is reset; the user name is
 * the address of the account to register.
 */

@Suppress("UNUSED_PARAMETER")
fun PreferencesStorage.setLocalOptOutPending(pending: Boolean) = Unit

@Suppress("UNUSED_PARAMETER")
fun PreferencesStorage.setLocalOptInPending(pending: Boolean) = Unit

@Suppress("UNUSED_PARAMETER")
fun PreferencesStorage.setReactivateWithDrawingRequired(required: Boolean) = Unit

fun PreferencesStorage.setLastFailingAccountStatus(status: com.belnera.certme.data.models.AccountStatus?) {
    appStateAccountStatus = status ?: com.belnera.certme.data.models.AccountStatus.UNKNOWN
}

/** The address of the account to register: cleared before a new account is created. */
fun PreferencesStorage.saveUserName(name: String) {
    address = name
}
