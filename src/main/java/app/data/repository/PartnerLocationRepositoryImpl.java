/*
 * Serves a fixed partner list built once in the constructor with a single entry.
 * getPartnerLocations resumes a SafeContinuation with the list before asking for it, so getOrThrow
 * returns the list and the caller never suspends; each call hands back the same ArrayList
 * instance.
 */
package app.data.repository;

import com.belnera.certme.data.models.PartnerLocation;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class PartnerLocationRepositoryImpl implements PartnerLocationRepository {
    public final ArrayList<PartnerLocation> locations;

    public PartnerLocationRepositoryImpl() {
        super();
        this.locations = new ArrayList<>(Arrays.asList(new PartnerLocation[]{new PartnerLocation("Example Partner", new LatLng(44.41950260757327, 26.076491110851293))}));
    }

    @Override
    public Object getPartnerLocations(Continuation<? super List<PartnerLocation>> continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        safeContinuation.resumeWith(this.locations);
        Object result = safeContinuation.getOrThrow();
        // getOrThrow returns the marker only if not yet resumed, which the preceding resumeWith
        // rules out here.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
