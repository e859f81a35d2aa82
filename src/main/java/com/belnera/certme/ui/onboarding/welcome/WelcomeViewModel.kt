/*
 * View model for the welcome screen; it adds nothing to ExceptionViewModel.
 */
package com.belnera.certme.ui.onboarding.welcome

import app.base.ExceptionViewModel

class WelcomeViewModel : ExceptionViewModel()
