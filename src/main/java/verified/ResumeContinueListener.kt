package verified

/** The screen that hosts the verified step: it goes on to the verified attributes. */
interface ResumeContinueListener {
    fun onContinue()
}
