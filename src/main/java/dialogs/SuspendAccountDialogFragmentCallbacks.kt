package dialogs

/** The host of the suspend-account dialog: confirming suspends and syncs the account. */
interface SuspendAccountDialogFragmentCallbacks {
    fun refreshAccount()

    fun onDialogAction()
}
