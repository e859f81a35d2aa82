package app.disabled.callbacks

/** What a part of the disabled screen does when the user restarts the app or logs out. */
interface DisabledScreenCallbacks {
    fun onRestartRequested()

    fun onLogoutRequested()
}
