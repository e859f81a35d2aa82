/*
 * Gives app.observers.ErrorObserver a second name in the observers package.
 */
package app.ui.observers

typealias ErrorEventObserver = app.observers.ErrorObserver
