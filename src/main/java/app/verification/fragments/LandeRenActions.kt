package app.verification.fragments

/** What the user asks of the video call from one of its steps. */
sealed class LandeRenActions {
    /** Leave the call. */
    object EndCall : LandeRenActions()
}

/** A screen that hosts the call's steps and carries out what they ask. */
interface ActionClickListener {
    fun onClick(action: LandeRenActions)
}
