/*
 * Creates an h_2 for a given Type. BoundFactory keeps an n_2 and an m_2 fixed and passes each
 * requested type to the n_2's b method, along with the stored m_2 and a null first argument.
 */
package app.reflect;

import java.lang.reflect.Type;

import i8.m_2;
import i8.n_2;
import t7.h_2;

public interface AdapterFactory {
    h_2 create(final Type type);

    final class BoundFactory
            implements AdapterFactory {
        public final n_2 registry;
        public final m_2 annotations;

        public BoundFactory(final n_2 registry, final m_2 annotations) {
            super();
            this.registry = registry;
            this.annotations = annotations;
        }

        @Override
        public final h_2 create(Type rawClassType) {
            return this.registry.b(null, rawClassType, this.annotations);
        }
    }
}
