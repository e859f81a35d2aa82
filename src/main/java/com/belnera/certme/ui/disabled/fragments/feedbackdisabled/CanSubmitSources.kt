package com.belnera.certme.ui.disabled.fragments.feedbackdisabled

import androidx.lifecycle.Observer

/** A sent feedback ends the loading, whatever the event carries. */
class SubmitEndsLoading(private val model: FeedbackDisabledViewModel) : Observer<Unit?> {
    override fun onChanged(value: Unit?) {
        model.isLoading.value = false
    }
}

/** Until a feedback is sent, the form may be sent exactly when nothing is loading. */
class LoadingBlocksSubmit(private val model: FeedbackDisabledViewModel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (model.submitEvent.value == null) model.canSubmit.value = !value
    }
}
