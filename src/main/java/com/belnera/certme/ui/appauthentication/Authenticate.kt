package com.belnera.certme.ui.appauthentication

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Asks for the user's biometrics. Success ends the screen; a refusal runs [negativeAction]. The
 * prompt's texts are the app's own (its title).
 */
@Suppress("UNUSED_PARAMETER")
fun AppAuthenticationActivity.authenticate(promptMessage: String, descriptionMessage: String, negativeAction: () -> Unit) {
    lifecycleScope.launch {
        if (!viewModel.authenticate()) negativeAction()
    }
}
