package com.belnera.certme

import android.app.Activity
import android.content.SharedPreferences
import app.base.BaseActivity
import app.base.DidEnterBackgroundAction
import app.config.DefaultConfigProvider
import app.core.VerificationApplication
import app.lifecycle.ActivityTracker
import androidx.biometric.h0_2
import ca.j_2
import ub.d_2

/**
The main Application class.
 */

class CertMEApp : VerificationApplication() {
	var pendingConfig: DefaultConfigProvider? = null

	val lifecycleCallbacks = LifecycleCallbacks()

	override fun getCurrentActivity(): Activity? {
		return lifecycleCallbacks.resumedActivity
	}

	/**
	 * Crashlytics collection is enabled and saved before the lifecycle callbacks are registered.
	 */
	override fun onCreate() {
		super.onCreate()
		// Enables Crashlytics data collection and persists the setting.
		val crashlytics = rb.d_2.c().b(d_2::class.java)
			?: throw NullPointerException("FirebaseCrashlytics component is not present.")
		val crashlyticsCore = crashlytics.a
		val enabled: Boolean? = true
		val arbiter = crashlyticsCore.b
		synchronized(arbiter) {
			if (enabled != null) {
				arbiter.f = false
			}
			val collectionEnabled = if (enabled != null) {
				enabled
			} else {
				val app = arbiter.b
				app.a()
				arbiter.a(app.a)
			}
			arbiter.g = collectionEnabled
			val editor: SharedPreferences.Editor = arbiter.a.edit()
			if (enabled != null) {
				editor.putBoolean("firebase_crashlytics_collection_enabled", true)
			} else {
				editor.remove("firebase_crashlytics_collection_enabled")
			}
			editor.apply()
			// Flag e makes d(null) run once per switch to true; switching off swaps in a fresh j_2
			// and clears e so it can run again.
			synchronized(arbiter.c) {
				if (arbiter.b()) {
					if (!arbiter.e) {
						arbiter.d.d(null)
						arbiter.e = true
					}
				} else if (arbiter.e) {
					arbiter.d = j_2()
					arbiter.e = false
				}
			}
		}
		registerActivityLifecycleCallbacks(lifecycleCallbacks)
	}

	override fun onTerminate() {
		super.onTerminate()
		unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
	}

	class LifecycleCallbacks : ActivityTracker() {
		override fun onEnterForeground(activity: Activity) {
			// Only BaseActivity instances are notified; any other activity is ignored.
			if (activity is BaseActivity<*, *>) {
				activity.onEnterForeground()
			}
		}

		override fun onEnterBackground(activity: Activity) {
			// The background action runs on the activity's view model, not on the activity.
			if (activity is BaseActivity<*, *>) {
				activity.viewModel.apply {
					// The last argument is the default-argument mask.
					h0_2.S(h0_2.O(this), null, DidEnterBackgroundAction(this, null), 3)
				}
			}
		}
	}
}
