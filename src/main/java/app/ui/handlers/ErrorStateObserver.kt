/*
 * Gives app.observers.ErrorObserver a second name in the handlers package.
 */
package app.ui.handlers

typealias ErrorStateObserver = app.observers.ErrorObserver
