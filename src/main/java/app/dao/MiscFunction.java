/*
 * Bundles several callbacks into one class, with kind choosing the body for test and apply. a
 * parses a JSON object into a filename and its base64-decoded contents. test either forwards a
 * Boolean to a client check or tests class assignability, and apply either counts requests
 * awaiting action or calls b() on its input.
 */
package app.dao;

import android.util.Base64;
import android.util.JsonReader;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import eu.wellevex.stomp.StompClient;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import ih.Intrinsics;

public final class MiscFunction implements n.a_2, bc.a_2.a_3, yf.f_2, tg.i_2 {
    // Selects which of the merged function bodies runs.
    public final int kind;

    public MiscFunction(int i) {
        this.kind = i;
    }

    // Reads an object with "filename" and base64 "contents" properties.
    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        nc.d_2 reportEncoder = bc.a_2.a;
        // Keys may come in any order; unknown keys are skipped, and a repeated key keeps its last
        // value.
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    jsonReader.skipValue();
                    continue;
                }
                // Decoded with NO_WRAP; Base64.decode throws IllegalArgumentException on input
                // that is not valid base64.
                contents = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                if (contents == null) {
                    throw new NullPointerException("Null contents");
                }
                continue;
            }
            filename = jsonReader.nextString();
            if (filename == null) {
                throw new NullPointerException("Null filename");
            }
        }
        jsonReader.endObject();
        String missing;
        // Gathers every missing property before failing; with neither key present the message is
        // "Missing required properties: filename contents".
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ac.f_2(filename, contents);
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 2:
                return StompClient.f((Boolean) obj);
            default:
                return ho.b_2.class.isAssignableFrom((Class) obj);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                Intrinsics.e("it", list);
                // Counts requests whose status is an ActionNotTaken instance; for example
                // [ActionNotTaken, History, ActionNotTaken] gives 2, and an empty list gives 0.
                int i = 0;
                if (!list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // The counter rises only for matching requests, and wrapping past
                        // Integer.MAX_VALUE to a negative value throws rather than returning a
                        // wrong count.
                        if ((((Request) iterator.next()).getStatus() instanceof RequestStatus.Active.ActionNotTaken) && (i = i + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                return Integer.valueOf(i);
            default:
                return ((ho.b_2) obj).b();
        }
    }
}
