package com.belnera.certme.ui.disabled.fragments.feedbackdisabled

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base.ExceptionViewModel
import app.events.SingleLiveEvent
import app.prefs.PreferencesStorage
import app.data.repository.AccountRepository
import app.data.repository.RemoteRequestSource
import app.disabled.coroutines.DisabledUiState
import app.disabled.feedback.sendFeedbackCoroutine

class FeedbackDisabledViewModel(
    val preferencesStorage: PreferencesStorage,
    val feedbackRepository: RemoteRequestSource,
    val accountRepository: AccountRepository
) : ExceptionViewModel(){
    val isLoading = MutableLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<Exception>()
    val submitEvent = SingleLiveEvent<Unit>()
    val canSubmit = MediatorLiveData<Boolean>()
    val navigateEvent = SingleLiveEvent<Unit>()
    init {
        // canSubmit is recomputed whenever submitEvent or isLoading emits. MediatorLiveData only
        // listens to these sources while canSubmit itself has an active observer.
        canSubmit.addSource(submitEvent, SubmitEndsLoading(this))
        canSubmit.addSource(isLoading, LoadingBlocksSubmit(this))
    }

    /** The text may be sent when it holds more than blanks and nothing is being sent. */
    fun checkEdit(text: String) {
        canSubmit.value = text.isNotBlank() && isLoading.value != true
    }

    /** Sends the text with what the disabled screen shows; loading while it goes, a failure to errorEvent. */
    fun sendFeedback(text: String, state: DisabledUiState) {
        @Suppress("UNCHECKED_CAST")
        collectIn(isLoading, errorEvent, (suspend { sendFeedbackCoroutine(text, state) }) as Function1<*, *>)
    }
}
