package com.belnera.certme.ui.disabled.fragments.feedbackdisabled

import app.accountvalidation2.LiveDataObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base.ExceptionViewModel
import galtevel.ObserverDispatcher
import app.events.SingleLiveEvent
import app.prefs.PreferencesStorage
import app.data.repository.AccountRepository
import app.data.repository.RemoteRequestSource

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
        canSubmit.addSource(submitEvent, ObserverDispatcher(2, this))
        canSubmit.addSource(isLoading, LiveDataObserver(3, this))
    }
}
