/*
 * Bundles several callbacks into one class, with kind choosing the body for test and the
 * one-argument apply. The one-argument apply keeps only active requests or joins the blobs of a
 * cursor's rows. The two-argument apply, c and test forward to other code, and test's default
 * branch examines a constructor's parameter types.
 */
package app.dao;

import android.database.Cursor;

import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import eu.wellevex.sdk.video.service.VideoIDService$buildCamera$1;
import eu.wellevex.sdklite.video.domain.model.PictureImage;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameRequestManagerImp;
import eu.wellevex.stomp.StompClient;
import eu.wellevex.stomp.dto.StompMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ih.Intrinsics;

public final class MultiFunction implements n.a_2, x8.s.a_2, tf.e_2, yf.b_2, yf.f_2, tg.i_2 {
    // Selects which of the merged function bodies runs.
    public final int kind;

    public MultiFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object listObj, Object pictureObj) {
        List list = (List) listObj;
        // The arguments are swapped when forwarded: the picture goes first, then the list.
        return ScanFrameRequestManagerImp.b((PictureImage) pictureObj, list);
    }

    @Override
    public final void c(dg.c_2.a_2 input) {
        VideoIDService$buildCamera$1.a(input);
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 4:
                return StompClient.c((StompMessage) obj);
            default:
                return java8.util.stream.k0_2.a(Arrays.asList(((Constructor) obj).getParameterTypes())).g(new z0.f_2(3));
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Keeps requests whose status is an Active instance, in their original order; an
                // empty list gives an empty list, and the result is always a new ArrayList.
                List list = (List) obj;
                Intrinsics.e("it", list);
                ArrayList arrayList = new ArrayList();
                for (Object next : list) {
                    if (((Request) next).getStatus() instanceof RequestStatus.Active) {
                        arrayList.add(next);
                    }
                }
                return new ArrayList(arrayList);
            default:
                // Concatenates the blobs of the first column of every row.
                Cursor cursor = (Cursor) obj;
                m8.b_2 encoding = x8.s.y;
                ArrayList arrayList2 = new ArrayList();
                int i = 0;
                // The first pass stores each blob and sums the lengths so the output is allocated
                // once; for example blobs of 3 and 2 bytes give a 5-byte array. The cursor is not
                // closed here, so closing it is the caller's job.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList2.add(blob);
                    i += blob.length;
                }
                byte[] bArr = new byte[i];
                int i2 = 0;
                // The second pass copies the blobs in row order, advancing the write offset by
                // each length; a cursor with no rows yields an empty array.
                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                    byte[] bArr2 = (byte[]) arrayList2.get(i3);
                    System.arraycopy(bArr2, 0, bArr, i2, bArr2.length);
                    i2 += bArr2.length;
                }
                return bArr;
        }
    }
}
