/*
 * Serves two roles, chosen by the constructor. With no argument it writes UPC-A barcodes through a
 * vd.j_2 encoder. With an o9.a_2 holder, dispatchResult stores a result in that holder, runs each
 * pending entry, then clears the list and field b. The int constructor leaves target null until c
 * assigns it.
 */
package app.datasync;

import fd.v_2;

import java.util.EnumMap;
import java.util.Iterator;

public final class UpcAWriter implements xb.a_2, v_2 {
    public Object target;

    public UpcAWriter(int marker) {
    }

    @Override
    public final void c(a0.a_2 callback) {
        target = callback;
    }

    public final void dispatchResult(w9.h_2 result) {
        ((o9.a_2) target).a = result;

        Iterator iterator = ((o9.a_2) target).c.iterator();

        while (iterator.hasNext()) {
            ((o9.k_2) iterator.next()).a();
        }

        ((o9.a_2) target).c.clear();
        ((o9.a_2) target).b = null;
    }

    public UpcAWriter() {
        this.target = new vd.j_2();
    }

    @Override
    public final nd.b_2 h0(String contents, fd.a_2 format, EnumMap hints) {
        if (format != fd.a_2.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        } else {
            // UPC-A is EAN-13 with a leading zero, so 12345678901 is encoded as 012345678901. This
            // call works only when target is a vd.j_2.
            return ((vd.j_2) this.target).h0("0".concat(String.valueOf(contents)), fd.a_2.EAN_13, hints);
        }
    }

    public UpcAWriter(o9.a_2 holder) {
        this.target = holder;
    }
}
