package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** A screen without a view model of its own that the activity component injects as it is created. */
abstract class AppActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as AppActivityInjector).inject(this)
        super.onCreate(savedInstanceState)
    }
}

interface AppActivityInjector {
    fun inject(activity: AppActivity)
}
