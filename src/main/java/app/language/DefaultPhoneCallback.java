package app.language;

import hh.p_2;

import ih.j_2;

import vg.q_2;

/**
 * Two-argument no-op, the default until onPhoneChanged is replaced.
 */
public final class DefaultPhoneCallback extends j_2 implements p_2 {
    public static final DefaultPhoneCallback instance = new DefaultPhoneCallback();
    
    public DefaultPhoneCallback() {
        super(2);
    }

    @Override
    public Object l(Object phone, Object isValid) {
        return q_2.a;
    }
}
