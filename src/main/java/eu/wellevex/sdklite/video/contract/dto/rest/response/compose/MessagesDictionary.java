package eu.wellevex.sdklite.video.contract.dto.rest.response.compose;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Localization messages for errors and notifications.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MessagesDictionary {

    /**
     * Map of names of error messages to their text.
     */
    private Map<String, String> errors;

    /**
     * Map of names of notification messages to their text.
     */
    private Map<String, String> notifications;
}
