package app.disabled.coroutines

import com.belnera.certme.data.AppDatabase
import com.belnera.certme.ui.disabled.DisabledViewModel

/**
 * Clears the app data and drops the cached database instance.
 */
internal suspend fun DisabledViewModel.clearAppData(){
    databaseClearService.clearDatabase()
    keystoreService.deleteKey()
    AppDatabase.instance = null
}
