package dialogs

/** What a video verification step offers to the dialogs it shows. */
interface LandeRenScreenCallbacks {
    fun onNextClicked()

    fun onCancelClicked()

    fun openAppSettings()
}
