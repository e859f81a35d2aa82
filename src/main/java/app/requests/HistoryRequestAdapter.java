/*
 * Feeds a RecyclerView with rows for finished requests, one per entry in requests. It is filled
 * through submitList, the same way as the active list. Each row is marked activated only when its
 * status is Agreed. Failed requests hide the accepted icon and show a failure label in place of
 * the company name. Every row shows its creation date. Each row gets a HistoryRequestClickListener
 * that passes the request id to onItemClick.
 */
package app.requests;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.belnera.certme.client.R;
import com.belnera.certme.data.models.Request;
import com.belnera.certme.data.models.RequestStatus;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Unit;

public final class HistoryRequestAdapter extends RecyclerView.Adapter<HistoryRequestAdapter.HistoryRequestViewHolder> {
    public final ArrayList<Request> requests = new ArrayList<>();
    /**
     * Receives the id of a clicked request; while it is null, clicks are ignored.
     */
    public Function1<? super String, Unit> onItemClick;

    public final class HistoryRequestViewHolder extends RecyclerView.ViewHolder {
        public HistoryRequestViewHolder(View view) {
            // An inflated row has no parent yet, so its root view is the row itself.
            super(view.getRootView());
        }
    }

    public HistoryRequestAdapter() {
        // Stable ids come from getItemId and let RecyclerView keep track of rows across full
        // refreshes.
        setHasStableIds(true);
    }

    @Override
    public final void onBindViewHolder(HistoryRequestViewHolder historyRequestViewHolder, int i) {
        Object obj = this.requests.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "list[position]");
        Request request = (Request) obj;
        View view = historyRequestViewHolder.itemView;
        ((RelativeLayout) view.findViewById(R.id.rlItem)).setActivated(Intrinsics.areEqual(request.getStatus(), RequestStatus.History.Confirmed.Agreed.INSTANCE));
        // The else branch restores the icon and the company name, because a row recycled from a
        // Failed request would otherwise keep them hidden and replaced.
        if (Intrinsics.areEqual(request.getStatus(), RequestStatus.History.Failed.INSTANCE)) {
            ((ImageView) view.findViewById(R.id.ivIsAccepted)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.etName)).setText(view.getContext().getString(R.string.label_general_request_failed));
        } else {
            ((ImageView) view.findViewById(R.id.ivIsAccepted)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.etName)).setText(request.getProviderCompanyName());
        }
        ((TextView) view.findViewById(R.id.tvDate)).setText(RequestDates.format(request.getCreatedAt()));
        ((RelativeLayout) view.findViewById(R.id.rlItem)).setOnClickListener(new HistoryRequestClickListener(this, request));
    }

    @Override
    public final HistoryRequestViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        View inflate = from.inflate(R.layout.item_request_history, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …t_history, parent, false)");
        return new HistoryRequestViewHolder(inflate);
    }

    @Override
    public final long getItemId(int i) {
        // The stable id is the hashCode of the request's id string, so it stays the same for a
        // request across submitList calls.
        return this.requests.get(i).getId().hashCode();
    }

    @Override
    public final int getItemCount() {
        return this.requests.size();
    }

    /** Shows the requests of the list. */
    public final void submitList(java.util.List<Request> list) {
        requests.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            requests.addAll(list);
        }
        // This is a full refresh: every visible row is rebound.
        notifyDataSetChanged();
    }
}
