/*
 * One adapter implements many unrelated callback interfaces, and each method casts the single
 * target to a different type. So an instance only works for the callback that matches its target's
 * type, and any other method fails with ClassCastException at the cast. The methods hold no state
 * of their own: each one forwards to a method on the target or works directly on it.
 */
package app.galtevel;

import android.database.Cursor;

import com.belnera.certme.ui.main.MainActivity;
import com.belnera.certme.utils.widgets.MaskedHintCountryCodePicker;
import com.hbb20.CountryCodePicker;

import eu.wellevex.sdklite.video.control.Frame;
import eu.wellevex.sdklite.video.simulatemodules.audio.AudioSourceImp;
import eu.wellevex.sdklite.video.streaming.VideoManagerImp;
import eu.wellevex.stomp.HeartBeatTask;
import eu.wellevex.stomp.StompClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.web3j.abi.TypeReference;

import x8.s;

public final class CallbackAdapter implements w9.b_2.a_2, androidx.activity.result.b_2, CountryCodePicker.k_2, y8.b_2.a_2, s.a_2, yf.a_2, yf.d_2, HeartBeatTask.SendCallback, tg.b_2, org.web3j.protocol.core.filters.b_2 {
    /**
     * This is fixed at construction and may be an activity, a type reference, a video manager, a
     * map and more, depending on which callback the instance is registered for.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object obj) {
        // This is used as an activity result callback. The target must be a MainActivity and obj
        // an androidx.activity.result.a_2.
        MainActivity activity = (MainActivity) this.target;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        // -1 is Activity.RESULT_OK
        if (result.c == -1) {
            activity.getViewModel().onResultOk();
        }
    }

    /**
     * Only obj is used and obj2 is ignored. obj must be a List, and it is passed on as an
     * ArrayList, so any other List type fails the cast.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        TypeReference typeReference = (TypeReference) this.target;
        List list = (List) obj;
        if (list.isEmpty()) {
            throw new UnsupportedOperationException("Zero length fixed array is invalid type");
        }
        return org.web3j.abi.f_2.h(typeReference, (ArrayList) list);
    }

    /**
     * The target must be a VideoManagerImp. Each Frame received is handed to its static a together
     * with the manager.
     */
    @Override
    public final void accept(Object obj) {
        VideoManagerImp.a((VideoManagerImp) this.target, (Frame) obj);
    }

    @Override
    public final Object b() {
        return ((x8.c_2) this.target).a();
    }

    /**
     * The target must be a tf.g_2, and each event must be a String.
     */
    @Override
    public final void onEvent(Object obj) {
        ro.g_2.e((tf.g_2) this.target, (String) obj);
    }

    @Override
    public final void run() {
        AudioSourceImp.c((AudioSourceImp) this.target);
    }

    /**
     * The heartbeat string is forwarded unchanged to StompClient.n together with the client held
     * as target.
     */
    @Override
    public final void sendClientHeartBeat(String str) {
        StompClient.n((StompClient) this.target, str);
    }

    public final void c() {
        MaskedHintCountryCodePicker codePicker = (MaskedHintCountryCodePicker) this.target;
        codePicker.updateHint();
    }

    /**
     * The target Map is filled in place, and the method returns null. The cursor is read from its
     * current position to the end and is not closed here.
     */
    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        // groups the (column 1, column 2) pairs of each row by the id in column 0
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(id));
            // A missing set is created on the first row for an id. Later rows with the same id add
            // to that same set.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new s.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
