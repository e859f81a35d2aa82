/*
 * One adapter for several callback interfaces: each method casts the shared target to the type its
 * interface serves and forwards the argument. An instance therefore works only through the
 * interface matching its target, and any other method fails with ClassCastException.
 */
package app.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import eu.wellevex.sdklite.video.contract.dto.domain.IDType;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.sdklite.video.simulatemodules.FlashImp;
import eu.wellevex.sdklite.video.simulatemodules.streaming.AudioStreamingImp;
import eu.wellevex.stomp.provider.AbstractConnectionProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements ActivityResultCallback, sc.a_2.a_3, yf.d_2, tf.e_2, yf.e_2, yf.a_2,
        org.web3j.protocol.core.filters.b_2 {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BaseActivity baseActivity = (BaseActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // The check runs after the cast, so a null target fails here under the name this$0.
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");

        // -1 is Activity.RESULT_OK; other results are not forwarded, but still unlock navigation.
        if (activityResult.c == -1) {
            baseActivity.onActivityResultReceived(activityResult);
        }
        // Navigation unlocks after the subclass has handled an OK result.
        baseActivity.getViewModel().navigationLocked = false;
    }

    @Override
    public final void b(sc.b_2 provider) {
        vb.c_2 holder = (vb.c_2) this.target;
        // Whatever provider.get() returns is handed to holder.b through its set method.
        vb.a_2 component = (vb.a_2) provider.get();
        holder.b.set(component);
    }

    @Override
    public final void accept(Object arg) {
        final VideoIDBaseService videoIDBaseService = (VideoIDBaseService) target;
        final IDType type = (IDType) arg;
        // Forwards the ID type to the service's static k method, with the service as first
        // argument.
        VideoIDBaseService.k(videoIDBaseService, type);
    }

    @Override
    public final Object apply(Object arg) {
        final AudioStreamingImp audioStreamingImp = (AudioStreamingImp) target;
        final byte[] chunk = (byte[]) arg;
        // Returns whatever the static b method gives for this chunk; the adapter adds no
        // processing of its own.
        return AudioStreamingImp.b(audioStreamingImp, chunk);
    }

    @Override
    public final void c(dg.c_2.a_2 event) {
        final FlashImp flashImp = (FlashImp) target;
        FlashImp.b(flashImp, event);
    }

    @Override
    public final void onEvent(Object event) {
        // The event must be a String; it is passed with the listener to ro.g_2.i.
        final tf.g_2 listener = (tf.g_2) target;
        final String typeName = (String) event;
        ro.g_2.i(listener, typeName);
    }

    @Override
    public final void run() {
        final AbstractConnectionProvider abstractConnectionProvider = (AbstractConnectionProvider) target;
        // Calls createWebSocketConnection on the provider each time run is invoked.
        abstractConnectionProvider.createWebSocketConnection();
    }
}
