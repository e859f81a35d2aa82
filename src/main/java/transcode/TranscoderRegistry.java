/*
 * Looks up registered transcoders by source and target class. Both lookups first treat an
 * assignable pair as needing no conversion. They then scan entries in list order for one whose
 * source accepts the resource class and whose target fits the requested class. Both methods are
 * synchronized on the registry.
 */
package transcode;

import utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    public final ArrayList entries = new ArrayList();

    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            // If the resource already is the requested type, the identity transcoder is returned
            // and the entries are never checked.
            return KeyboardUtils.identityTranscoder;
        }
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
            if (transcoderEntry.sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(transcoderEntry.targetClass)) {
                // The first match in list order wins, even if a later entry fits more closely.
                return (ResourceTranscoder<Z, R>) transcoderEntry.transcoder;
            }
        }
        // Unlike getTranscodeClasses, finding no match fails with an exception.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    public final synchronized ArrayList getTranscodeClasses(Class resourceClass, Class transcodeClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            arrayList.add(transcodeClass);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
                if (transcoderEntry.sourceClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(transcoderEntry.targetClass)) {
                    // The requested class is added once per matching entry, so two matches give a
                    // two-element list and no match gives an empty list.
                    arrayList.add(transcodeClass);
                }
            }
        }
        return arrayList;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> targetClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass, Class<R> targetClass, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.sourceClass = sourceClass;
            this.targetClass = targetClass;
            this.transcoder = resourceTranscoder;
        }
    }
}
