package notification

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.belnera.certme.client.R
import com.belnera.certme.data.notifications.FCMNotificationService
import com.belnera.certme.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Device
import start.StartRun

/**
 * With the main screen showing, an identity request's push arrives (the device's FCM client hands
 * its intent to the app's messaging service) and the app shows its notification; the user taps it, and the
 * app, being in the foreground, goes straight to the main screen's requests page, not the splash.
 * Of two later requests, the older one's notification still opens the app.
 */
class NotificationTapTest : StartRun() {
    override fun reached(activity: Activity) {
        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "1").putExtra("type", "identity")
        Robolectric.buildService(FCMNotificationService::class.java).create().get().handleIntent(push)
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

        notifications.allNotifications.single().contentIntent.send()
        val tapped = Device.start<Activity>(Device.nextStarted(null)!!).get()
        val next = Device.nextStarted(tapped)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Device.start<Activity>(next).get()
        Device.idle(1000)
        assertEquals(1, main.findViewById<ViewPager>(R.id.vpContainer).currentItem)

        // Two more requests come, and the user taps the older one's notification: it opens the app too
        val shown = notifications.allNotifications.toSet()
        Robolectric.buildService(FCMNotificationService::class.java).create().get().handleIntent(Intent(push).putExtra("google.message_id", "2"))
        val older = notifications.allNotifications.single { it !in shown }
        Robolectric.buildService(FCMNotificationService::class.java).create().get().handleIntent(Intent(push).putExtra("google.message_id", "3"))
        older.contentIntent.send()
        val tappedAgain = Device.start<Activity>(Device.nextStarted(null)!!).get()
        assertEquals(MainActivity::class.java.name, Device.nextStarted(tappedAgain)!!.component!!.className)
    }
}
