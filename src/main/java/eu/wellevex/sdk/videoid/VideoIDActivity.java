package eu.wellevex.sdk.videoid;

import android.os.Bundle;

import eu.wellevex.sdk.video.ui.VideoActivity;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;

/**
 * Class {@link VideoIDActivity} extends {@link VideoActivity}
 */
public class VideoIDActivity extends VideoActivity {

    /**
     * Key the sdkVideo class will search for the type of the user document while its being called.
     */
    public static final String INTENT_DOCUMENT_TYPE = "eu.wellevex.sdk.videoid.INTENT_DOCUMENT_TYPE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate so they are in place for getVideoIDService.
        this.videoService = VideoService.VIDEO_ID;

        this.setIntentProperties();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntentProperties() {
        // A missing document-type extra yields -1.
        this.docucmentType = getIntent().getIntExtra(INTENT_DOCUMENT_TYPE, -1);
        super.setIntentProperties();
    }
}
