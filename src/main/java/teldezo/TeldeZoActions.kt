package teldezo

/**
 * The host of the feedback screens' error dialog ([TeldeZoErrorDialogFragment]): the dialog's
 * action button reports to it, and the screen hands it its navigation commands.
 */
interface TeldeZoActions {
    /** The error dialog's action button: the dialog closes and the user may send again. */
    fun onPrimaryAction() {}

    /** A navigation command of the feedback screen; none leads anywhere else yet. */
    fun navigate(command: Unit) {}
}
