/*
 * Builds the app database through AppDatabase.getInstance with the application, keystore service,
 * biometric authenticator and a JSON string-list converter. It also reports whether a database
 * instance exists.
 */
package common

import android.app.Application
import app.authfailed.BiometricAuthenticator
import com.belnera.certme.data.AppDatabase
import serial.json.JsonStringListReader
import keystore.KeyStoreService

/** Creates the app database and reports whether it is available. */
open class BaseDaoProvider(private val application: Application,
                       private val keystoreService: KeyStoreService,
                       private val biometricAuthenticator: BiometricAuthenticator) {

    /** Type converter handed to the database */
    lateinit var stringArrayConverter: JsonStringListReader

    /**
     * This is true whenever AppDatabase holds a non-null instance, whichever caller created it.
     */
    val signedIn: Boolean get() = AppDatabase.instance != null

    /**
     * Returns false when getInstance yields null.
     */
    suspend fun createDatabase(): Boolean = buildDatabase() != null

    /**
     * stringArrayConverter must be assigned before this call, otherwise the lateinit access
     * throws.
     */
    suspend fun buildDatabase(): AppDatabase? {
        return AppDatabase.getInstance(application, biometricAuthenticator, keystoreService,
            listOf(stringArrayConverter)
        )
    }
}
