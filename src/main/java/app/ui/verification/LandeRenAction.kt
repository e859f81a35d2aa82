package app.ui.verification

/** The phone number step's two actions. */
enum class LandeRenAction {
    ON_CONTINUE_CLICKED,
    ON_CANCEL_CLICKED
}
