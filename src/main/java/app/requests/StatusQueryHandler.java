/*
 * Kotlin function object that takes a request id string and opens the details for that request
 * through RequestsFragment.launchRequestDetails, returning Unit.
 */
package app.requests;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class StatusQueryHandler extends Lambda implements Function1 {
    public final RequestsFragment fragment;

    public StatusQueryHandler(RequestsFragment requestsFragment) {
        super(1);
        this.fragment = requestsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Rejects a null id before the fragment is called.
        Intrinsics.checkNotNullParameter(str, "it");
        int i = RequestsFragment.DEFAULT_MODE;
        this.fragment.launchRequestDetails(str);
        return Unit.INSTANCE;
    }
}
