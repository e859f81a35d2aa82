/*
 * Feedback view model that adds a submitting flag. The flag starts false, so observers get a value
 * as soon as they register, and @JvmField exposes it as a plain field.
 */
package com.belnera.certme.ui.postfailurefeedback

import androidx.lifecycle.MutableLiveData
import com.belnera.certme.ui.feedback.FeedbackViewModel
import app.data.repository.AccountRepository
import app.data.repository.RemoteRequestSource

class PostFailureFeedbackViewModel(
    feedbackRepository: RemoteRequestSource,
    accountRepository: AccountRepository
) : FeedbackViewModel(feedbackRepository, accountRepository) {

    @JvmField
    val submitting = MutableLiveData<Boolean>().apply { value = false }

}
