/*
 * Brings the observers package's ErrorObserver into this package unchanged.
 */
package observers

typealias ErrorObserver = app.observers.ErrorObserver
