/*
 * Resume signal whose type is ACK, TIMEOUT or CONTINUE, with one shared static instance for each
 * type.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Resume {

    public static Resume CONTINUE = new Resume(ResumeType.CONTINUE);
    public static Resume ACK = new Resume(ResumeType.ACK);
    public static Resume TIMEOUT = new Resume(ResumeType.TIMEOUT);

    private ResumeType type;

    public enum ResumeType {
        /**
         * Gson writes and reads these constants as "Ack", "Timeout" and "Continue" rather than
         * their Java names.
         */
        @SerializedName("Ack") ACK,
        @SerializedName("Timeout") TIMEOUT,
        @SerializedName("Continue") CONTINUE
    }
}
