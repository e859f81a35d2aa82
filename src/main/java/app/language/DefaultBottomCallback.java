package app.language;

import hh.a_2;

import ih.j_2;

import vg.q_2;

/**
 * Zero-argument no-op, the default bottom callback before one is set.
 */
public final class DefaultBottomCallback extends j_2 implements a_2 {
    public static final DefaultBottomCallback instance = new DefaultBottomCallback();
    public DefaultBottomCallback() {
        super(0);
    }

    @Override
    public Object invoke() {

        return q_2.a;
    }
}
