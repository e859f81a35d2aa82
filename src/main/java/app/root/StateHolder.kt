package app.root

import com.scottyab.rootbeer.util.QLog

/**
 * What the root checks look for, and their log, which is RootBeer's.
 */
object StateHolder {
    /** Packages of root managers. */
    @JvmField
    val rootPaths = arrayOf(
        "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
        "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"
    )

    /** Packages of apps that need root to work. */
    @JvmField
    val suPaths = arrayOf(
        "com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch",
        "com.ramdroid.appquarantine"
    )

    /** Mount points that must not be writable. */
    @JvmField
    val mountNames = arrayOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")

    val logLevel: Int
        get() = QLog.LOGGING_LEVEL

    /** The folders, each ending in a slash, where rooting tools put their binaries. */
    @JvmStatic
    fun getRootBinaryPaths(): Array<String> = arrayOf(
        "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
        "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
        "/system/xbin/", "/cache/", "/data/", "/dev/"
    )

    @JvmStatic
    fun logWarning(message: String) = QLog.w(message)

    @JvmStatic
    fun logError(message: String) = QLog.e(message)
}
