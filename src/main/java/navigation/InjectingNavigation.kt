package navigation

import android.content.Context
import app.navigation.IntentProvider

/** Opens the screen that the provider's intent names, optionally finishing the current one. */
object InjectingNavigation {
    fun calculateIntent(provider: IntentProvider, context: Context, finish: Boolean) =
        IntentProvider.start(provider, context, finish)
}
