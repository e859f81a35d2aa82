/*
 * Bundles several unrelated single-method callbacks into one class with a kind code and a target
 * object. Each callback casts the target to the type it expects, so an instance only works for the
 * callback it was built for. Only the generic result callback switches on kind: one branch handles
 * a boolean result for the main activity, and the other handles an activity result for the
 * requests fragment. That result carries a request id, and the matching row is marked pending on
 * the server and redrawn.
 */
package app.ui.main;

import android.content.Intent;

import app.requests.ActiveRequestAdapter;
import app.requests.RequestsFragment;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;
import com.belnera.certme.ui.main.MainActivity;

import eu.wellevex.sdklite.video.simulatemodules.camera.CameraImp;
import eu.wellevex.stomp.HeartBeatTask;
import eu.wellevex.stomp.StompClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.web3j.abi.TypeReference;

import tf.s;

import yb.h0_2;
import yb.w_2;

public final class CallbackAdapter implements androidx.activity.result.b_2, ca.a_2, s, HeartBeatTask.FailedListener, tg.b_2 {
    /**
     * Read only by a(): 0 selects the MainActivity boolean branch, and any other value selects the
     * RequestsFragment branch.
     */
    public final int kind;
    /**
     * Cast differently by each callback, so pairing an instance with the wrong callback throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void d(ig.a_2.a_3 emitter) {
        // Forwards the emitter to CameraImp's static handler together with the camera instance.
        CameraImp.c((CameraImp) this.target, emitter);
    }

    /**
     * Returns TRUE only when the task branch handles a report, whose file is then deleted;
     * otherwise it returns FALSE.
     */
    @Override
    public final Object z(ca.i_2 task) {
        ((h0_2) this.target).getClass();
        boolean handled = false;
        if (task.m()) {
            w_2 report = (w_2) task.i();
            report.c();
            File file = report.b();
            // The report file is removed once it has been handed over, whether or not deletion succeeds.
            if (file.delete()) {
                file.getPath();
            } else {
                file.getPath();
            }
            handled = true;
        } else {
            task.h();
        }
        return Boolean.valueOf(handled);
    }

    @Override
    public final void onServerHeartBeatFailed() {
        // A failed server heartbeat is handed straight to the owning STOMP client.
        StompClient.d((StompClient) this.target);
    }

    @Override
    public final Object apply(Object first, Object second) {
        TypeReference typeReference = (TypeReference) this.target;
        List list = (List) first;
        // An empty list would describe a zero-length fixed array, which is rejected before
        // building; the list must also be an ArrayList or the cast fails.
        if (list.isEmpty()) {
            throw new UnsupportedOperationException("Zero length fixed array is invalid type");
        }
        return org.web3j.abi.f_2.h(typeReference, (ArrayList) list);
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int flags = MainActivity.DEFAULT_FLAGS2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A false result opens the notification permission dialog; a true result needs no
                // action.
                if (!booleanValue) {
                    mainActivity.showNotificationPermissionDialog();
                    return;
                }
                return;
            default:
                RequestsFragment requestsFragment = (RequestsFragment) this.target;
                androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) obj;
                int mode = RequestsFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestsFragment, "this$0");
                // -1 is Activity.RESULT_OK
                if (activityResult.c == -1) {
                    Intent intent = activityResult.d;
                    String stringExtra = intent != null ? intent.getStringExtra("REQUEST_ID") : null;
                    // A missing intent or missing extra falls back to an empty id rather than
                    // null, so the comparison below never sees null.
                    final String requestId = stringExtra == null ? "" : stringExtra;
                    ActiveRequestAdapter activeAdapter = requestsFragment.getActiveAdapter();
                    activeAdapter.getClass();
                    ArrayList<Request> requests = activeAdapter.requests;
                    Iterator<Request> iterator = requests.iterator();
                    // Linear search for the first request whose id equals requestId; with ids A,
                    // B, C and id B the loop stops at index 1, and with no match it sets -1.
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(iterator.next().getId(), requestId)) {
                            break;
                        }
                        index++;
                    }
                    // An unknown id leaves the list and the adapter untouched.
                    if (index == -1) {
                        return;
                    }
                    // The status changes in place on the adapter's own list, so the row refresh
                    // that follows shows it.
                    requests.get(index).setStatus(RequestStatus.Active.Pending.OnServer.INSTANCE);
                    // Refresh the row of the updated request.
                    activeAdapter.a.c(index);
                    return;
                }
                return;
        }
    }
}
