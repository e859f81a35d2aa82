/*
 * Gives the app's error observer the name that result handling uses.
 */
package results

typealias ResultHandler = app.observers.ErrorObserver
