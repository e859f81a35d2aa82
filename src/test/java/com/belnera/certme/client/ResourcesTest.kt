/*
 * Checks that the video error mapper turns a known error code into a string resource with the
 * expected text, and any unknown code into the generic verification-failed text.
 */
package com.belnera.certme.client

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wellevex.errors.WelleVexErrorMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun videoErrorCodesReadTheirMessagesThroughR() {
        val context = RuntimeEnvironment.getApplication()
        val mapper = WelleVexErrorMapper()

        assertEquals("Camera not found.", context.getString(mapper.resIdFor("Camera.NotFound")))
        // A code with no entry of its own gets this fallback resource id.
        assertEquals(R.string.label_video_verification_process_failed_secondary_text, mapper.resIdFor("Unheard.Of"))
    }
}
