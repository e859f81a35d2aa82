/*
 * Runnable that picks one of four actions from the type code given at construction and applies it
 * to target. Type 0 scrolls the content scroll view of a RequestsFragment back to the top. Types 1
 * and 2 pass target to static methods of VideoIDBaseService and HeartBeatTask. Any other code
 * hands target, as a ByteBuffer, to JavaI420Buffer.a.
 */
package app.requests;

import androidx.core.widget.NestedScrollView;

import com.belnera.certme.client.R;

import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.stomp.HeartBeatTask;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

import org.webrtc.JavaI420Buffer;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object target;

    public DispatchTask(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // target must be of the class that its type code expects, otherwise the cast in that
        // branch throws ClassCastException.
        switch (i) {
            case 0:
                RequestsFragment requestsFragment = (RequestsFragment) obj;
                int i2 = RequestsFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(requestsFragment, "this$0");
                ((NestedScrollView) requestsFragment.findCachedView(R.id.svContent)).setScrollY(0);
                return;
            case 1:
                VideoIDBaseService.i((VideoIDBaseService) obj);
                return;
            case 2:
                HeartBeatTask.b((HeartBeatTask) obj);
                return;
            default:
                JavaI420Buffer.a((ByteBuffer) obj);
                return;
        }
    }
}
