package com.belnera.certme.ui.qr

import start.HostedApp
import android.Manifest
import android.app.Activity
import app.base.ScannerFragment
import app.events.Event
import app.navigation.VerificationNavigationEvent
import app.scan.Camera
import com.belnera.certme.client.R
import com.belnera.certme.data.models.DataLinkType
import com.belnera.certme.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qr.InvalidQrDialog
import start.Device
import start.StartRun
import java.net.URLEncoder

/**
 * The main screen's QR scan: a code that holds no app link is refused with its dialog, which closes
 * the scan screen; a dynamic link to a sign request is handed to the deep-link handler, which keeps
 * the request's address, and the screen returns OK to the main screen.
 */
class QRLinkTest : StartRun() {
    private fun openScanner(main: MainActivity): QRActivity {
        main.getMainViewModel().errorSink.value = Event(VerificationNavigationEvent.SCAN_QR)
        Device.idle(500)
        val screen = Device.start<QRActivity>(Device.nextStarted(main)!!).get()
        Device.idle(1000)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("javaClass") is ScannerFragment)
        return screen
    }


    override fun reached(activity: Activity) {
        val component = HostedApp.component
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val server = System.getProperty("certme.server")

        val first = openScanner(activity as MainActivity)
        Camera.sees(first, "https://example.org/somewhere")
        Device.idle(2000)
        val dialog = first.supportFragmentManager.fragments.filterIsInstance<InvalidQrDialog>().single()
        dialog.requireView().findViewById<android.view.View>(R.id.btDialogAction1).performClick()
        Device.idle(1000)
        assertTrue(first.isFinishing)

        val second = openScanner(activity)
        val signRequest = "$server/providers/0x00000000000000000000000000000000000000aa/sign-requests/r1"
        Camera.sees(second, "$server/?link=" + URLEncoder.encode("$server/?signRequestURL=$signRequest", "UTF-8"))
        Device.idleUntil { second.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        assertEquals(signRequest, component.dataLinks.link.url)
        assertEquals(DataLinkType.SIGN_REQUEST, component.dataLinks.link.type)
    }
}
