package app.ui2;

import vg.q_2;

public final class IgnoreStringAction extends ih.j_2 implements hh.l_2 {
    public static final IgnoreStringAction instance = new IgnoreStringAction();

    public IgnoreStringAction() {
        super(1);
    }

    /**
     * The argument must be a String or the cast throws; otherwise it is ignored and q_2.a is
     * always returned.
     */
    @Override
    public final Object invoke(Object obj) {
        ih.i_2.f("it", (String) obj);
        return q_2.a;
    }
}
