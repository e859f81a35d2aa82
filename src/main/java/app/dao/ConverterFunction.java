/*
 * Bundles several unrelated callbacks into one class, with the constructor's kind choosing the
 * body that apply runs. apply filters a request list, runs a distinct join query, encodes a value
 * to bytes or forwards to another converter. a, d and get ignore kind and either forward to other
 * code or return a fixed object.
 */
package app.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import eu.wellevex.sdk.video.service.VideoIDService$buildCamera$1;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.stomp.dto.StompMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ih.Intrinsics;

public final class ConverterFunction implements n.a_2, x8.s.a_2, bc.a_2.a_3, m8.e_2, tf.s, yf.e_2, tg.j_2 {
    // Selects which of the merged function bodies runs.
    public final int kind;

    public ConverterFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        return bc.a_2.d(jsonReader);
    }

    @Override
    public final void d(ig.a_2.a_3 input) {
        VideoIDService$buildCamera$1.b(input);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Keeps only requests whose status is a History instance, in list order; for
                // example statuses [History, Active, History] yield a two-element list, and an
                // empty list yields an empty list.
                List list = (List) obj;
                Intrinsics.e("it", list);
                ArrayList arrayList = new ArrayList();
                for (Object next : list) {
                    if (((Request) next).getStatus() instanceof RequestStatus.History) {
                        arrayList.add(next);
                    }
                }
                return new ArrayList(arrayList);
            case 1:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                m8.b_2 encoding = x8.s.y;
                // Lists each transport context that at least one event refers to; DISTINCT
                // collapses a context shared by many events into one row.
                return (List) x8.s.w(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new z0.a_2(1));
            case 3:
                zc.b_2 value = (zc.b_2) obj;
                oc.h_2 encoder = yc.z_2.a;
                // Encodes into memory; an IOException is ignored, so the result holds only the
                // bytes written before it.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.a(value, byteArrayOutputStream);
                } catch (IOException unused) {
                }
                return byteArrayOutputStream.toByteArray();
            case 5:
                return WebSocketClient.f((StompMessage) obj);
            // Every kind not listed above, including 2 and 4, reaches this branch.
            default:
                return ro.g_2.l((no.f_2) obj);
        }
    }

    @Override
    public final Object get() {
        // Returns a new exception object without throwing it; what happens to it is up to the
        // caller.
        return new RuntimeException("TypeReferenced struct must contain a constructor with types that extend Type");
    }
}
