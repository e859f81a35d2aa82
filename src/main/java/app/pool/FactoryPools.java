package app.pool;

import android.util.Log;

import l0.d_2;
import l0.f_2;

/**
 * Factory methods for creating {@link d_2 Pools.Pool} instances that use {@link Poolable} to manage
 * pool state.
 */
public final class FactoryPools {

    /**
     * Every pool from create() shares this resetter. It ignores its argument, so one instance
     * serves any T.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    @SuppressWarnings("unchecked")
    public static <T> SimplePool<T> create(
            int maxPoolSize, Factory<T> factory) {
        f_2<T> pool = new f_2<>(maxPoolSize);
        // The unchecked cast holds because NO_OP_RESETTER never touches the instance.
        Resetter<T> resetter = (Resetter<T>) NO_OP_RESETTER;
        return new SimplePool<>(pool, factory, resetter);
    }

    public interface Poolable {

        PoolState.StateHolder getStateHolder();
    }

    /**
     * Interface for creating new instances of {@link T}.
     */

    public interface Factory<T> {

        /**
         * Returns a new instance of {@link T}.
         */

        T create();
    }

    /**
     * Interface for resetting a given instance of {@link T}.
     */

    public interface Resetter<T> {

        /**
         * Resets the given instance to its initial state for reuse.
         */
        void reset(T instance);
    }

    /**
     * Hands out pooled instances and makes new ones from the factory when the pool has none.
     */
    public static final class SimplePool<T> implements d_2<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final d_2<T> pool;

        public SimplePool(
                f_2<T> pool,
                Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }


        @Override
        public final T b() {
            // A null result means the pool was empty.
            T result = pool.b();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Poolable instances carry an inPool flag. It is false while handed out and true once
            // given back.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateHolder().inPool = false;
            }
            return result;
        }


        @Override
        public final boolean a(T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getStateHolder().inPool = true;
            }
            // The flag is set before reset, and reset runs before pool.a is called.
            resetter.reset(instance);
            return pool.a(instance);
        }
    }
}
