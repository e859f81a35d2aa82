package com.belnera.certme.data.models

/*
 * This class holds the static list of languages supported by the application.
 */
enum class Language(val code: String) {

    RO("ro"),
    EN("en");

    companion object {
        /**
         * The default is EN, not RO, the first entry.
         */
        val DEFAULT = EN
    }
}
