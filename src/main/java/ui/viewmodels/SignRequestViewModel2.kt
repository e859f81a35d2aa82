package ui.viewmodels

/** The failure screen's name for the sign request screens' base view model. */
typealias SignRequestViewModel2 = SignRequestViewModel
