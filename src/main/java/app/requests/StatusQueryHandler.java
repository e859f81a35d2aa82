package app.requests;

import hh.Function1;

import ih.Intrinsics;
import ih.Lambda;

import vg.Unit;

/**
 * Receives a request id and opens the details screen for it. A null id throws before navigation.
 */
public final class StatusQueryHandler extends Lambda implements Function1 {
    public final RequestsFragment fragment;

    public StatusQueryHandler(RequestsFragment requestsFragment) {
        super(1);
        this.fragment = requestsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter("it", str);
        int i = RequestsFragment.DEFAULT_MODE;
        this.fragment.launchRequestDetails(str);
        return Unit.INSTANCE;
    }
}
