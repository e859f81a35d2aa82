package start

import com.belnera.certme.data.AppDatabase

/**
 * A phone on which the app was never used: the database that an earlier test in this JVM opened
 * is closed and the platform's key store holds no keys, so the start makes a new account.
 */
fun Device.newPhone() {
    AppDatabase.instance?.close()
    AppDatabase.instance = null
    java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.let { store ->
        store.aliases().toList().forEach(store::deleteEntry)
    }
}
