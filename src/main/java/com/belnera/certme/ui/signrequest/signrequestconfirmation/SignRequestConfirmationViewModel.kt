/*
 * View model that, on creation, marks the sign flow as no longer signing.
 */
package com.belnera.certme.ui.signrequest.signrequestconfirmation

import app.signing.SignFlow
import viewmodels.BaseSignRequestViewModel

internal class SignRequestConfirmationViewModel(signRequestsService: SignFlow) : BaseSignRequestViewModel(signRequestsService) {
    init {
        signRequestsService.setSigning(false)
    }
}
