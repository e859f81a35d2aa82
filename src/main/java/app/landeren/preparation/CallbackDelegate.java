/*
 * Routes callbacks from four interfaces to one stored target, and each method casts target to the
 * type it needs. An instance therefore only works for the method that matches the object it was
 * built with; any other method throws ClassCastException. b returns the target's h(), and accept
 * hands a StompLifecycleEvent to WebSocketClient.b. c registers a handler with a provider under
 * its lock. a handles a permission result on the LandeRen preparation fragment by asking for the
 * microphone or by showing a permission-required dialog.
 */
package app.landeren.preparation;

import androidx.fragment.app.FragmentManager;

import com.belnera.certme.client.R;

import dialog.BaseDialog;

import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.stomp.dto.StompLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionRequiredDialog;

public final class CallbackDelegate implements androidx.activity.result.b_2, y8.b_2.a_2, xb.a_2, yf.d_2 {
    public final Object target;

    public CallbackDelegate(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object b() {
        return ((x8.d_2) this.target).h();
    }

    @Override
    public final void accept(Object object) {
        WebSocketClient.b((WebSocketClient) this.target, (StompLifecycleEvent) object);
    }

    @Override // xb.a_2
    public final void c(a0.a_2 handler) {
        final ub.a_2 provider = (ub.a_2) this.target;
        // Locking the provider makes the type check, the list add and the registration one step
        // against other code synchronized on the same provider.
        synchronized (provider) {
            // The handler is also kept in provider.c only while provider.b is an xb.b_2; it is
            // registered with provider.b in every case.
            if (provider.b instanceof xb.b_2) {
                provider.c.add(handler);
            }
            provider.b.c(handler);
        }
    }

    @Override // androidx.activity.result.b_2
    public final void a(Object obj) {
        LandeRenPreparationFragment landeRenPreparationFragment = (LandeRenPreparationFragment) this.target;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = LandeRenPreparationFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(landeRenPreparationFragment, "this$0");
        // A false result shows the camera-required dialog; a true one moves on to the microphone.
        if (booleanValue) {
            // When Android says a rationale should be shown for RECORD_AUDIO, the dialog replaces
            // the permission request.
            if (landeRenPreparationFragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                BaseDialog baseDialog = new PermissionRequiredDialog(R.string.error_video_verification_permissions_microphone_required_text);
                FragmentManager childFragmentManager = landeRenPreparationFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                baseDialog.show(childFragmentManager, "javaClass");
            } else {
                landeRenPreparationFragment.microphonePermissionLauncher.a("android.permission.RECORD_AUDIO");
            }
        } else {
            BaseDialog baseDialog2 = new PermissionRequiredDialog(R.string.error_video_verification_permissions_camera_required_text);
            FragmentManager childFragmentManager2 = landeRenPreparationFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
            baseDialog2.show(childFragmentManager2, "javaClass");
        }
    }
}
