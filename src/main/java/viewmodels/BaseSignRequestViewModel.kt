package viewmodels

/** The sign request screens' base view model, under the name that they use. */
typealias BaseSignRequestViewModel = ui.viewmodels.SignRequestViewModel
