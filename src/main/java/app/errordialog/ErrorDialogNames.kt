package app.errordialog

/* The no-service dialog's parts under the names that its fragment uses. */

typealias ErrorDialogViewBag = NoServiceDialogViewBag

typealias ErrorDialogViewModel = NoServiceDialogViewModel
