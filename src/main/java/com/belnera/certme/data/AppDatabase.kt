/*
 * Builds and caches a Room database encrypted through SQLCipher, using the database key from a
 * loaded keystore. getInstance builds the database only while the cached instance is null. buildDb
 * returns null on a crypto authentication failure, showing a biometric prompt for some failure
 * kinds, and always zeroes the keystore when it finishes.
 */
package com.belnera.certme.data

import android.app.Application
import app.authfailed.BiometricAuthenticator
import app.dao.AccessTokenDao
import app.dao.AccountDao
import app.dao.AttributeDao
import app.dao.DatabaseClearDao
import app.dao.RequestDao
import app.dao.TermsApproveDao
import com.belnera.certme.data.models.KeyStore
import com.belnera.certme.data.models.KeyType
import errors.CryptoAuthenticationException
import keystore.KeyStoreService
import net.sqlcipher.database.SupportFactory
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
	abstract val accessTokenDao: AccessTokenDao
	abstract val termsApproveDao: TermsApproveDao
	abstract val requestDao: RequestDao
	abstract val accountDao: AccountDao
	abstract val databaseClearDao: DatabaseClearDao
	abstract val attributeDao:AttributeDao

	companion object {
		/**
		 * Stays null after a failed build, so each later getInstance call tries to build again.
		 */
		var instance: AppDatabase? = null

		/** Returns the singleton database.
		 *  If the database is not yet initialized, a new instance of the database is built
		 *  before returning it.
		 */
		suspend fun getInstance(
			application: Application,
			authenticator: BiometricAuthenticator,
			keyStoreService: KeyStoreService,
			callbacks: List<Any>
		): AppDatabase? {
			if (instance == null) {
				instance = buildDb(application, authenticator, keyStoreService, callbacks)
			}
			return instance
		}

		suspend fun buildDb(
			application: Application,
			authenticator: BiometricAuthenticator,
			keyStoreService: KeyStoreService,
			callbacks: List<Any>
		): AppDatabase? {
			// Declared outside the try block so the finally block can zero the keystore even when
			// a later step throws.
			var keyStore: KeyStore? = null

			try {
				keyStore = keyStoreService.loadKeyStore()

				val dbKey = keyStore.getKey(KeyType.DATABASE_KEY)
				val factory = SupportFactory(dbKey.material)

				val name = application.databaseName()
				// A name of "  " trims to length 0 and is rejected. This exception is not a
				// CryptoAuthenticationException, so it reaches the caller after the finally block
				// runs.
				if (name == null || name.trim().length == 0) {
					throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
				}
				val builder = Room.databaseBuilder(application, AppDatabase::class.java, name)
				// Together with the next line, a missing migration path, whether upgrading or
				// downgrading, wipes and recreates the database instead of failing.
				builder.fallbackToDestructiveMigrationOnDowngrade()
				builder.fallbackToDestructiveMigration()
				builder.openHelperFactory(factory)
				// Each entry in callbacks is registered as a type converter, in list order.
				for (callback in callbacks) {
					builder.addTypeConverter(callback)
				}
				val database = builder.build()

				return database
			} catch (exception: CryptoAuthenticationException) {
				// An unauthenticated error prompts with the negation of isAuthenticated. An
				// unrecoverable keystore prompts with true. A missing key shows no prompt. All
				// three cases fall through to return null.
				when (exception) {
					is CryptoAuthenticationException.UnauthenticatedCryptoException -> authenticator.showPrompt(!exception.isAuthenticated)
					is CryptoAuthenticationException.KeystoreUnrecoverableException -> authenticator.showPrompt(true)
					is CryptoAuthenticationException.MissingKeyException -> Unit
				}
			} finally {
				// Runs on success, on a handled crypto failure, and on any other exception.
				keyStore?.zeroOut()
			}
			return null
		}
	}
}
