/*
 * Shows the splash screen by giving the base activity, through createViewModel, the
 * SplashViewModel obtained from viewModels.
 */
package com.belnera.certme.ui.onboarding.splashscreen

import androidx.activity.viewModels
import app.splash.SplashBaseActivity
import app.splash.HiltSplashActivity

/**
 * @see SplashViewModel
 * @see SplashBaseActivity
 */
class SplashActivity : HiltSplashActivity() {

    @get:JvmName("splashViewModel")
    private val viewModel: SplashViewModel by viewModels()

    override fun createViewModel(): SplashViewModel {
        return viewModel
    }
}
