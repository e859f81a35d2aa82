package app.root

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

/**
 * The root checks that look at the device: installed packages, and binaries in the folders where
 * rooting tools put them.
 */
class RootDetector(private val context: Context) {
    /** Whether the native check logs what it does. */
    var debugLogging = false

    /** Whether any of the packages is installed. */
    fun hasAnyFile(packages: List<String>): Boolean = packages.any { name ->
        try {
            context.packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        /** Whether the binary lies in one of the root binary folders. */
        @JvmStatic
        fun isCommandAvailable(name: String): Boolean =
            StateHolder.getRootBinaryPaths().any { File(it + name).exists() }
    }
}
