package app.landeren.preparation;

import com.belnera.certme.data.models.IdType;

import hh.l_2;
import ih.i_2;
import ih.j_2;
import vg.q_2;

/**
 * Shared default item-selected callback that ignores the selected IdType.
 */
public final class NoOpItemSelectedCallback extends j_2 implements l_2 {
    public static final NoOpItemSelectedCallback INSTANCE = new NoOpItemSelectedCallback();

    @Override // hh.l_2
    public final Object invoke(Object object) {
        i_2.f("it", (IdType) object);
        return q_2.a;
    }

    public NoOpItemSelectedCallback() {
        super(1);
    }
}
