/*
 * Holds the feedback screen's UI state as plain LiveData: a sending flag, the last error and a
 * sent flag, next to the feedback and account repositories.
 */
package com.belnera.certme.ui.feedback

import androidx.lifecycle.MutableLiveData
import app.base.ExceptionViewModel
import app.data.repository.AccountRepository
import app.data.repository.RemoteRequestSource

open class FeedbackViewModel(
    val feedbackRepository:RemoteRequestSource,
    val accountRepository:AccountRepository
):ExceptionViewModel(){
    //region Ui-specific events
    val isSending = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Exception>()
    val sentEvent = MutableLiveData<Boolean>()
    //endregion
}
