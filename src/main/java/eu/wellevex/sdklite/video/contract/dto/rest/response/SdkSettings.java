package eu.wellevex.sdklite.video.contract.dto.rest.response;

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Initialisation settings for Video SDK.
 */
@Data
public class SdkSettings {

    /**
     * Whether this user will need audio from microphone.
     */
    private AudioSettings audio;

    /**
     * Dictionary of localization messages.
     */
    private Map<String, MessagesDictionary> messages;

    /**
     * Defaults to true, so it stays true unless something explicitly sets it to false.
     */
    public boolean forceAdhoc = true;

    /**
     * The chosen endpoint for connecting.
     */
    public Connection connection;

    /**
     * Audio settings
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public class AudioSettings {

        /**
         * Whether this user will need audio from microphone.
         */
        private Boolean enabled;
    }


}
