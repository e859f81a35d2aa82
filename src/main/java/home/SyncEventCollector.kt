package home

import com.belnera.certme.ui.main.MainViewModel
import kotlin.coroutines.Continuation

/** What the main screen runs on a new intent: the account's status is synced with the chain again. */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun SyncEventCollector(viewModel: MainViewModel, completion: Continuation<*>?): Function1<*, *> =
    (suspend { viewModel.syncAccount() }) as Function1<*, *>
