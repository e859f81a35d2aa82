/*
 * Holds the settings the app runs with: service URLs, registry addresses, support contact,
 * timeouts, lockout and retry limits, and a version code. fromDefaults fills every field, taking
 * several timeouts from AppConstants and fixing the rest in place.
 */
package com.belnera.certme.data.models

import app.base.AppConstants

/**
 * Open with all-val properties, so subclasses can supply other values. The three UrlTemplate
 * fields each contain one %s placeholder and need formatting before use. Fields ending in
 * Milliseconds, Seconds or InSeconds state their unit, which differs between timeouts.
 */
open class AppConfig(
    val baseUrl: String,
    val nodeUrl: String,
    val validatorAddress: String,
    val termsAndConditionsUrlTemplate: String,
    val gdprUrlTemplate: String,
    val peldaNixUrlTemplate: String,
    val supportPhoneNumber: String,
    val attributeRegistryAddress: String,
    val validatorRegistryAddress: String,
    val clientRegistryAddress: String,
    val identityRequestRegistryAddress: String,
    val dataConsumerRegistryAddress: String,
    val allowedOutOfFocusTimeMilliseconds: Long,
    val allowedTimeSinceLastAuthMilliseconds: Long,
    val baseLockoutTimeSeconds: Int,
    val qrScanMaxFailedAttempts: Int,
    val suspensionTimeoutMilliseconds: Long,
    val eIDIssuanceTimeoutMilliseconds: Long,
    val versionCode: Int,
    val blockTimeMilliseconds: Long,
    val allowNotificationsDialogShowMinimumIntervalInSeconds: Long
) {

    companion object {
        /**
         * Each call constructs a new instance with the same values.
         */
        fun fromDefaults(): AppConfig {
            // The millisecond timeouts and the notification interval come from AppConstants;
            // baseLockoutTimeSeconds is 60, qrScanMaxFailedAttempts 5 and versionCode 47.
            return AppConfig(
                baseUrl = "https://api.wallet.example",
                nodeUrl = "https://node.wallet.example:8545",
                validatorAddress = "0x4EB9E4Bd26DD40f7229a1daDefFf4A50bf40ce4c",
                termsAndConditionsUrlTemplate = "https://api.wallet.example/%s/terms-and-conditions.html",
                gdprUrlTemplate = "https://api.wallet.example/%s/gdpr-notice.html",
                peldaNixUrlTemplate = "https://api.wallet.example/%s/security-recommendations.html",
                supportPhoneNumber = "+40000000000",
                attributeRegistryAddress = "0x250417F984A51F9322F602250EA52d369d9E90f0",
                validatorRegistryAddress = "0xc371E98b04b8aB351cbB7439Cc72bF088Da0AE36",
                clientRegistryAddress = "0xaAC6F6f6d4176574b258232Ba4932D9E99314BA9",
                identityRequestRegistryAddress = "0x136F0382496FC13c809240276892480B4B405438",
                dataConsumerRegistryAddress = "0xDF72A40862A6201c76E9c5A6369176FC33F356AA",
                allowedOutOfFocusTimeMilliseconds = AppConstants.shortTimeoutMs,
                allowedTimeSinceLastAuthMilliseconds = AppConstants.longTimeoutMs,
                baseLockoutTimeSeconds = 60,
                qrScanMaxFailedAttempts = 5,
                suspensionTimeoutMilliseconds = AppConstants.maxDelayMs,
                eIDIssuanceTimeoutMilliseconds = AppConstants.maxTimeoutMs,
                versionCode = 47,
                blockTimeMilliseconds  = AppConstants.retryDelayMs,
                allowNotificationsDialogShowMinimumIntervalInSeconds = AppConstants.dayLengthSec
            )
        }
    }
}
