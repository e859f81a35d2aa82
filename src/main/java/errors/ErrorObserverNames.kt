package errors

/* The screens' error observer under the names that the authentication and feedback screens use. */

typealias AuthErrorObserver = app.observers.ErrorObserver

typealias ErrorEventObserver = app.observers.ErrorObserver
