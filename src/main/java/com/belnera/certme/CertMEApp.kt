/*
 * Tracks which activity is resumed and forwards app-level foreground and background transitions to
 * activities built on BaseActivity. The tracker is registered in onCreate and unregistered in
 * onTerminate, and getCurrentActivity reads the resumed activity from it. On entering the
 * background, a DidEnterBackgroundAction runs in that activity's view model scope.
 */
package com.belnera.certme

import android.app.Activity
import android.content.SharedPreferences
import app.base.BaseActivity
import app.base.DidEnterBackgroundAction
import app.config.DefaultConfigProvider
import app.core.VerificationApplication
import app.lifecycle.ActivityTracker
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
The main Application class.
 */

open class CertMEApp : VerificationApplication() {
	var pendingConfig: DefaultConfigProvider? = null

	val lifecycleCallbacks = LifecycleCallbacks()

	/**
	 * Returns the tracker's resumedActivity, so it is null when the tracker holds none.
	 */
	override fun getCurrentActivity(): Activity? {
		return lifecycleCallbacks.resumedActivity
	}

	override fun onCreate() {
		super.onCreate()
		// Enables Crashlytics data collection and persists the setting.
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
		registerActivityLifecycleCallbacks(lifecycleCallbacks)
	}

	override fun onTerminate() {
		super.onTerminate()
		unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
	}

	class LifecycleCallbacks : ActivityTracker() {
		override fun onEnterForeground(activity: Activity) {
			if (activity is BaseActivity) {
				activity.onEnterForeground()
			}
		}

		/**
		 * Activities that are not BaseActivity are ignored. The action runs in viewModelScope, so
		 * it is cancelled if that view model is cleared first.
		 */
		override fun onEnterBackground(activity: Activity) {
			if (activity is BaseActivity) {
				activity.viewModel.apply {
					@Suppress("UNCHECKED_CAST")
					viewModelScope.launch(block = DidEnterBackgroundAction(this, null) as suspend CoroutineScope.() -> Unit)
				}
			}
		}
	}
}
