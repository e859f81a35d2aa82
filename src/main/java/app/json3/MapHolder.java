package app.json3;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal API abstraction for datatype that holds key/value mapping, used to
 * abstract away specific underlying mapping used.
 */
public abstract class MapHolder {
    public static final class MapHolderImpl extends MapHolder implements Serializable {

        /**
         * Shared instance over an immutable empty map, so it holds no entries.
         */
        public static final MapHolderImpl EMPTY = new MapHolderImpl(Collections.<Object,Object>emptyMap());
        /**
         * A unique object that can only be matched by identity.
         */
        public static final Object NULL_MARKER = new Object();
        /**
         * Stored by reference; later changes to the caller's map show through.
         */
        public final Map<?,?> map;

        /**
         * Optional secondary mapping; not serialized.
         */
        public final transient Map<Object, Object> transientMap;

        public MapHolderImpl(Map<?,?> map) {
            this.map = map;
            // Because the field is transient, it is also null after deserialization, whichever
            // constructor was used.
            transientMap = null;
        }

        public MapHolderImpl(Map<?,?> map, HashMap<Object, Object> transientMap) {
            this.map = map;
            this.transientMap = transientMap;
        }
    }
}
