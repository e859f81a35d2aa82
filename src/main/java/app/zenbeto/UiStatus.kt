package app.zenbeto

/** What a step of the flow ends with: a success may carry the screen to open next. */
sealed class UiStatus {
    class SuccessState(val result: Any?) : UiStatus()
}
