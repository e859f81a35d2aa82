/*
 * Registry of mappings grouped by bucket name, with keys keeping the order in which names were
 * first requested. findMatching walks the buckets in that order to collect the output types
 * reachable from an input type.
 */
package app.registry;

import app.codec.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LookupTable {
    public final HashMap buckets = new HashMap();
    public final ArrayList keys = new ArrayList();

    public final List<Mapping<?, ?>> bucket(String str) {
        List<Mapping<?, ?>> list;
        synchronized (this) {
            // contains is a linear scan, so each name is listed once and keeps its first position.
            if (!this.keys.contains(str)) {
                this.keys.add(str);
            }
            list = (List) this.buckets.get(str);
            if (list == null) {
                list = new ArrayList();
                this.buckets.put(str, list);
            }
        }
        // The live list is returned after the lock is released, so callers who change it are not
        // guarded by this lock.
        return list;
    }

    public final ArrayList findMatching(Class inputClass, Class outputClass) {
        ArrayList list;
        synchronized (this) {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.keys.iterator();
            while (it.hasNext()) {
                List mappings = (List) this.buckets.get((String) it.next());
                if (mappings != null) {
                    for (Mapping mapping : (List<Mapping>) mappings) {
                        // A mapping matches when it accepts inputClass and its output is a subtype
                        // of outputClass. For example, InputStream-to-Bitmap matches
                        // (FileInputStream, Object), and Bitmap is added only once.
                        if (mapping.inputType.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(mapping.outputType) && !arrayList.contains(mapping.outputType)) {
                            arrayList.add(mapping.outputType);
                        }
                    }
                }
            }
            list = arrayList;
        }
        return list;
    }

    public static final class Mapping<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final ResourceDecoder<T, R> mapper;

        public Mapping(Class<T> cls, Class<R> outputClass, ResourceDecoder<T, R> resourceDecoder) {
            this.inputType = cls;
            this.outputType = outputClass;
            this.mapper = resourceDecoder;
        }
    }
}
