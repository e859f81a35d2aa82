/*
 * setUp starts the backend, installs the camera and grants permissions. runSession then builds the
 * SDK's activity with the backend's url, a document type and a language, and drives it until it
 * finishes. Each test reads the activity's result code and result intent and compares them with
 * what the backend recorded. The ShadowCameraFrameYuvImage shadow in the Config lets the camera's
 * frames be JPEG-encoded. tearDown closes the backend and clears the shadow camera's info, so
 * camera parameters set in one test do not reach the next.
 */
package eu.wellevex.sdk.videoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import eu.wellevex.sdklite.video.config.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import standin.VideoBackend;
import verify.VideoCamera;

/**
 * The video identification job: the SDK's screen runs a session against the stand-in backend,
 * through the front, back and face phases, and returns the backend's video id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCameraFrameYuvImage.class)
public class VideoIdentificationTest {

    /**
     * Made anew for each test in setUp; its lists and counters are what the assertions read.
     */
    private VideoBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = VideoBackend.launch();
        VideoCamera.INSTANCE.install();
        // Granted before any activity is built, since runSession builds the activity after setUp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        backend.close();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void sessionRunsThroughItsPhasesAndReturnsTheVideoId() throws Exception {
        // Document type 210 with frames fed is the successful path; each other test changes one of
        // these inputs or the backend.
        VideoIDActivity activity = runSession(210, true);

        // The message lists the events the backend sent, which shows how far the session got if it
        // ran out runSession's 60 s.
        assertTrue("session did not finish; backend sent " + backend.eventsSent, activity.isFinishing());
        assertEquals(1, backend.completedVideoIds.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(backend.completedVideoIds.get(0),
                shadowOf(activity).getResultIntent().getStringExtra("eu.wellevex.sdk.videoid.RESULT"));
        assertEquals(1, backend.clientTerms.size());
        // The document type given as an extra reaches the backend as idType in the first video
        // start.
        assertEquals(210, backend.videoStarts.get(0).get("idType").getAsInt());
        // The microphone was heard while the video was captured.
        assertTrue(backend.audioPackages.get() > 0);
    }

    @Test
    public void cameraWithPicturesNarrowerAndWiderThanItsPreviewRunsTheSession() throws Exception {
        // The back camera previews at 800x600 and takes pictures at 640x480 or 1024x768.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        // Camera parameters are set as their flat string values: one preview size, and two picture
        // sizes, one smaller and one larger than 800x600 on both sides.
        parameters.set("preview-size-values", "800x600");
        parameters.set("picture-size-values", "640x480,1024x768");
        camera.setParameters(parameters);
        camera.release();

        VideoIDActivity activity = runSession(210, true);

        assertTrue("session did not finish; backend sent " + backend.eventsSent, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, backend.completedVideoIds.size());
    }

    @Test
    public void attendedSessionCallsTheAgentAndReturnsTheVideoId() throws Exception {
        // Set before runSession builds the activity, so the backend runs the whole session as
        // attended.
        backend.attended = true;
        VideoIDActivity activity = runSession(210, true);

        assertTrue("session did not finish; backend sent " + backend.eventsSent, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(backend.completedVideoIds.get(0),
                shadowOf(activity).getResultIntent().getStringExtra("eu.wellevex.sdk.videoid.RESULT"));
        // Frames are still fed by runSession, yet an attended session delivers none of them to the
        // backend.
        assertEquals(0, backend.framesReceived.get());
    }

    @Test
    public void backendFailureEndsTheSessionWithItsErrorCode() throws Exception {
        // No frame reaches the backend, which fails the session as inactive.
        VideoIDActivity activity = runSession(210, false);

        assertTrue("session did not finish; backend sent " + backend.eventsSent, activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The backend's error code and message come back as the result intent's error extras, with
        // RESULT_CANCELED.
        assertEquals("User.Inactive", result.getStringExtra("eu.wellevex.sdk.videoid.RESULT_ERROR_CODE"));
        assertEquals("No video arrived from the camera", result.getStringExtra("eu.wellevex.sdk.videoid.RESULT_ERROR_MESSAGE"));
        assertTrue(backend.completedVideoIds.isEmpty());
    }

    @Test
    public void unknownDocumentTypeEndsTheSessionAndIsReported() throws Exception {
        // 999 is sent as the document type and must end the session with ApiCall.Error in the
        // result.
        VideoIDActivity activity = runSession(999, true);

        assertTrue("session did not finish; backend sent " + backend.eventsSent, activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("ApiCall.Error",
                shadowOf(activity).getResultIntent().getStringExtra("eu.wellevex.sdk.videoid.RESULT_ERROR_CODE"));
        // The failure report reaches the backend with the device's environment.
        long deadline = System.currentTimeMillis() + 10_000;
        // The failure report can arrive after the activity has finished, so it is polled every 50
        // ms for up to 10 s; if none arrives, get(0) below fails the test.
        while (backend.failures.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("ApiCall.Error", backend.failures.get(0).getAsJsonObject("errorReportDetail").get("error").getAsString());
        // The backend sent no events, so the session ended before its event flow began.
        assertTrue(backend.eventsSent.isEmpty());
    }

    /** Opens the SDK's screen for a document type and runs it until it finishes, or for 60 s. */
    private VideoIDActivity runSession(int documentType, boolean feedFrames) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIDActivity.class)
                .putExtra("eu.wellevex.sdk.videoid.ENVIRONMENT", new Environment(backend.url(), "video-token"))
                .putExtra(VideoIDActivity.INTENT_DOCUMENT_TYPE, documentType)
                .putExtra("eu.wellevex.sdk.videoid.INTENT_LANGUAGE", "en");
        // setup() takes the activity through create, start and resume, so the session is already
        // running when the loop begins.
        ActivityController<VideoIDActivity> controller = Robolectric.buildActivity(VideoIDActivity.class, intent).setup();
        VideoIDActivity activity = controller.get();

        // The camera delivers a grey preview frame every 50 ms while the session runs.
        long deadline = System.currentTimeMillis() + 60_000;
        // Each round moves the paused main looper's clock on by 50 ms, feeds one frame if asked,
        // then sleeps 50 ms of real time for the backend's threads; 60 s of real time allows about
        // 600 rounds.
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (feedFrames) {
                VideoCamera.INSTANCE.frame(activity);
            }
            Thread.sleep(50);
        }
        // Returned whether it finished or the deadline passed, so callers check isFinishing
        // themselves.
        return activity;
    }
}
