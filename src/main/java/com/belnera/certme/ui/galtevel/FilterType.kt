package com.belnera.certme.ui.galtevel

/** Which verification the user chose: in person at any partner location, or online by video. */
enum class FilterType {
    ALL,
    ONLINE
}
