package com.belnera.certme.data.models

/** [AppState.isDisabled] under the call form that the screens use. */
fun AppState.isDisabled(): Boolean = isDisabled
