/*
 * Declares one read-only api property, of type LanguageSettings, for implementers to supply.
 */
package di.services

import app.services.LanguageSettings

interface ApiServiceProvider {

    val api: LanguageSettings
}
