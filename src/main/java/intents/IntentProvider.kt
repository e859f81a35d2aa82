/*
 * Brings the navigation package's IntentProvider into this package unchanged.
 */
package intents

typealias IntentProvider = app.navigation.IntentProvider
