/*
 * Click handler that HistoryRequestAdapter creates for each bound row. On a click it forwards the
 * stored request's id to the adapter's onItemClick, if one is set at that moment.
 */
package app.requests;

import android.view.View;

import com.belnera.certme.data.models.Request;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class HistoryRequestClickListener implements View.OnClickListener {
    public final HistoryRequestAdapter adapter;
    public final Request request;

    @Override
    public final void onClick(View view) {
        HistoryRequestAdapter historyRequestAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(historyRequestAdapter, "this$0");
        Request request = this.request;
        Intrinsics.checkNotNullParameter(request, "$request");
        // The callback is read when the click happens, so a callback replaced after binding is the
        // one that gets the click.
        Function1<? super String, Unit> function1 = historyRequestAdapter.onItemClick;
        if (function1 != null) {
            function1.invoke(request.getId());
        }
    }

    public HistoryRequestClickListener(HistoryRequestAdapter historyRequestAdapter, Request request) {
        this.adapter = historyRequestAdapter;
        this.request = request;
    }
}
