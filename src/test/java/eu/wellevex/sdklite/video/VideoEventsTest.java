/*
 * Two parts are checked: VideoEventType.getValue maps backend event names to enum values, with
 * suffix fallbacks, and NotificationDeserializer is registered on Gson for ProtocolEvent. The
 * deserializer chooses each event's data type by the event name, from one map of names to classes
 * and another of names to generic Types. A name in neither map leaves its data untyped.
 */
package eu.wellevex.sdklite.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import eu.wellevex.sdklite.video.contract.api.stomp.VideoEventType;
import eu.wellevex.sdklite.video.contract.dto.domain.Process;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected;
import eu.wellevex.sdklite.video.json.NotificationDeserializer;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** How backend events are named and how their payloads are typed. */
public class VideoEventsTest {

    @Test
    public void eventNamesMapToTheirTypeAndFallBackBySuffix() {
        assertEquals(VideoEventType.VideoIDStarted, VideoEventType.getValue("VideoID.Started"));
        assertEquals(VideoEventType.DocumentSideScanned, VideoEventType.getValue("DocumentSide.Scanned"));
        // A name with a prefix such as Front. resolves by its ending: one ending in
        // .Scanning.Started gives Scanning, one ending in .Scanned gives Scanned.
        assertEquals(VideoEventType.Scanning, VideoEventType.getValue("Front.Scanning.Started"));
        assertEquals(VideoEventType.Scanned, VideoEventType.getValue("Front.Scanned"));
        assertEquals(VideoEventType.VideoFailed, VideoEventType.getValue("Video.Failed"));
        // This name gives NONE and not Notification, so the fallback to Notification does not
        // cover every unknown name.
        assertEquals(VideoEventType.NONE, VideoEventType.getValue("Video.StartScanning"));
        // Any other name is a notification, as the backend's Notification.Show is.
        assertEquals(VideoEventType.Notification, VideoEventType.getValue("Notification.Show"));
    }

    @Test
    public void payloadsAreTypedByEventName() {
        // The first map types Video.Connected's data as a single VideoConnected; the second map's
        // TypeToken types Highlight.Show's data as a List of HighLight.
        Gson gson = new GsonBuilder().registerTypeAdapter(ProtocolEvent.class, new NotificationDeserializer(
                Collections.singletonMap("Video.Connected", VideoConnected.class),
                Collections.singletonMap("Highlight.Show", new TypeToken<List<HighLight>>() {}.getType()))).create();

        ProtocolEvent connected = gson.fromJson("{\"id\":3,\"name\":\"Video.Connected\",\"time\":5,\"ack\":true,"
                + "\"data\":{\"process\":\"Attended\",\"attempt\":2}}", ProtocolEvent.class);
        assertEquals(3, connected.getId());
        assertTrue(connected.isAck());
        assertEquals(Process.Attended, ((VideoConnected) connected.getData()).getProcess());
        // att() returns the JSON attempt field as a boxed Integer.
        assertEquals(Integer.valueOf(2), ((VideoConnected) connected.getData()).att());

        ProtocolEvent highlights = gson.fromJson("{\"id\":1,\"name\":\"Highlight.Show\",\"time\":5,\"ack\":false,"
                + "\"data\":[{}]}", ProtocolEvent.class);
        // The element's class is the only check, so an empty JSON object is enough as a HighLight.
        assertTrue(((List<?>) highlights.getData()).get(0) instanceof HighLight);

        ProtocolEvent answer = gson.fromJson("{\"id\":1,\"name\":\"SdpAnswer.Generated\",\"time\":5,\"ack\":false,"
                + "\"data\":\"v=0\"}", ProtocolEvent.class);
        // SdpAnswer.Generated is in neither map, so its data comes back as the plain JSON string.
        assertEquals("v=0", answer.getData());

        // JSON without a name or data yields a null event, not an exception.
        assertNull(gson.fromJson("{\"id\":1}", ProtocolEvent.class));
    }
}
