package dialogs

/** What the user did with a dialog: its main button, its second button, or closing it. */
abstract class DialogAction {
    object Primary : DialogAction()
    object Secondary : DialogAction()
    object Dismiss : DialogAction()
}
