/*
 * Checks that WelleVexErrorMapper gives three result codes their own strings and sends
 * "Video.Unknown" to the failed-process text.
 */
package wellevex.errors;

import static org.junit.Assert.assertEquals;

import com.belnera.certme.client.R;

import org.junit.Test;

/** The SDK's result error codes become the app's messages. */
public class ErrorCodeMapperTest {

    /**
     * Typed as the ErrorCodeMapper interface, so the test reaches the mapper only through
     * resIdFor.
     */
    private final ErrorCodeMapper mapper = new WelleVexErrorMapper();

    @Test
    public void sessionErrorCodesHaveTheirOwnMessageAndOthersTheGenericOne() {
        assertEquals(R.string.error_electronic_id_user_inactive, mapper.resIdFor("User.Inactive"));
        assertEquals(R.string.error_electronic_id_api_call_error, mapper.resIdFor("ApiCall.Error"));
        assertEquals(R.string.error_electronic_id_camera_requirements_not_satisfied,
                mapper.resIdFor("CameraRequirements.NotSatisfied"));
        // An unlisted code, which checks the fallback message.
        assertEquals(R.string.label_video_verification_process_failed_secondary_text, mapper.resIdFor("Video.Unknown"));
    }
}
