/*
 * Click handler that ActiveRequestAdapter creates for each bound row. On a click it reads the
 * adapter's current onItemClick and passes it the stored request's id. If no callback is set,
 * nothing happens.
 */
package app.requests;

import android.view.View;

import com.belnera.certme.data.models.Request;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ActiveRequestClickListener implements View.OnClickListener {
    public final ActiveRequestAdapter adapter;
    public final Request request;

    @Override
    public final void onClick(View view) {
        ActiveRequestAdapter activeRequestAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(activeRequestAdapter, "this$0");
        Request request = this.request;
        Intrinsics.checkNotNullParameter(request, "$request");
        // The callback is read at click time, not at bind time, so a callback assigned after the
        // rows were bound still receives their clicks.
        Function1<? super String, Unit> function1 = activeRequestAdapter.onItemClick;
        if (function1 != null) {
            function1.invoke(request.getId());
        }
    }

    public ActiveRequestClickListener(ActiveRequestAdapter activeRequestAdapter, Request request) {
        this.adapter = activeRequestAdapter;
        this.request = request;
    }
}
