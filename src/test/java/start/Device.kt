package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The phone that runs the app under Robolectric, and its user: screens are started as the system
 * starts them, time passes on the main thread while the app's network and database work runs, and
 * the user touches the fingerprint sensor whenever the app asks.
 */
object Device {
    /** Lets the app run for a while: the main thread's clock advances and the user answers prompts. */
    fun idle(millis: Long = 3000) {
        val steps = millis / 100
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
                AndroidKeyStoreProvider.authenticateUser()
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            }
        }
    }

    /**
     * Runs the app until the condition holds, or fails after the time given. The clock advances at
     * most that far; past it, the app's background work gets up to a minute of real time on a slow
     * machine, with the main thread running what it posts.
     */
    fun idleUntil(millis: Long = 20000, condition: () -> Boolean) {
        var waited = 0L
        val deadline = System.nanoTime() + Duration.ofMinutes(1).toNanos()
        while (!condition()) {
            if (waited < millis) {
                idle(200)
                waited += 200
            } else {
                check(System.nanoTime() < deadline) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }

    /** The launcher's intent: the activity that the manifest names for the home screen. */
    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    fun <T : Activity> start(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * The app opened from the launcher: each screen that it goes to starts, until one of the type
     * given shows. What screens started before the launch is behind it, and is not followed.
     */
    fun <T : Activity> launchUntil(type: Class<T>): T {
        while (nextStarted(null) != null) continue
        var screen: Activity = start<Activity>(launcherIntent()).get()
        while (!type.isInstance(screen)) screen = follow(screen)
        return type.cast(screen)!!
    }

    /** The screen that the app opens next from this one, within the time given. */
    fun follow(from: Activity, millis: Long = 30000): Activity {
        var next: Intent? = null
        idleUntil(millis) { next = nextStarted(from); next != null }
        println("=== ${from.javaClass.simpleName} opens ${next!!.component!!.className}")
        return start<Activity>(next!!).get().also { println("    ${texts(it)}") }
    }

    /** The next screen that the app has started, from any screen or the application itself. */
    fun nextStarted(from: Activity?): Intent? =
        from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** What the screen shows: its texts, and those of any dialog on it. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
            dialog.view?.let { collect(it, out) }
        }
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Draws the screen into a PNG file (with Robolectric's native graphics). */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * The phone's web engine for a legal document's page: it loads the page through the app's client,
 * then the user reads to its end. Returns the page that the app's client handed to the web view.
 */
fun Device.readToEnd(webView: android.webkit.WebView): String? {
    val shadow = shadowOf(webView)
    val url = shadow.lastLoadedUrl ?: return null
    val client = shadow.webViewClient
    val request = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    var page: String? = null
    val thread = Thread { page = client.shouldInterceptRequest(webView, request)?.data?.bufferedReader()?.readText() }
    thread.start()
    while (thread.isAlive) idle(100)
    client.onPageFinished(webView, url)
    View::class.java.getDeclaredMethod("onOverScrolled", Int::class.java, Int::class.java, Boolean::class.java, Boolean::class.java)
        .apply { isAccessible = true }
        .invoke(webView, 0, 1, false, true)
    idle(500)
    return page
}
