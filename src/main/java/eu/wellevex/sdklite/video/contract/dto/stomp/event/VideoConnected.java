package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import eu.wellevex.sdklite.video.contract.dto.domain.Process;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The backend's answer to the connection: whether an agent attends, and the attempt number.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VideoConnected {
    private Process process;
    private Integer attempt;

    public Integer att() {
        return attempt;
    }
}
