package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import cd.ResumeValue;
import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Resume {

    /**
     * Shared instances with a settable type; calling setType on one changes it for every holder.
     */
    public static Resume CONTINUE = new Resume(ResumeType.CONTINUE);
    public static Resume ACK = new Resume(ResumeType.ACK);
    public static Resume TIMEOUT = new Resume(ResumeType.TIMEOUT);

    private ResumeType type;

    public enum ResumeType {
        @ResumeValue("Ack") ACK,
        @ResumeValue("Timeout") TIMEOUT,
        @ResumeValue("Continue") CONTINUE
    }
}
