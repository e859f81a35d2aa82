/*
 * Feeds a RecyclerView with one row per request in the requests list, for requests that are still
 * active. submitList replaces the list contents and rebinds every row. onCreateViewHolder inflates
 * each row and onBindViewHolder fills it in. Each bound row gets an ActiveRequestClickListener
 * that hands the request's id to onItemClick. Rows with status ActionNotTaken are fully opaque and
 * show the creation date; rows with any other status are half transparent and show a pending
 * label.
 */
package app.requests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public final class ActiveRequestAdapter extends RecyclerView.Adapter<ActiveRequestAdapter.ActiveRequestViewHolder> {
    public final Context context;
    /**
     * The adapter owns this backing list. If it is changed anywhere other than submitList, a
     * notify call is needed, or the rows go stale.
     */
    public final ArrayList<Request> requests = new ArrayList<>();
    /**
     * Receives the id of a clicked request; while it is null, clicks on rows do nothing.
     */
    public Function1<? super String, Unit> onItemClick;

    public final class ActiveRequestViewHolder extends RecyclerView.ViewHolder {
        public ActiveRequestViewHolder(View view) {
            // A row inflated with attachToRoot false has no parent, so its root view is the
            // inflated row itself.
            super(view.getRootView());
        }
    }

    public ActiveRequestAdapter(Context context) {
        this.context = context;
        // Stable ids let RecyclerView keep track of rows across notifyDataSetChanged; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    @Override
    public final void onBindViewHolder(ActiveRequestViewHolder activeRequestViewHolder, int i) {
        Object obj = this.requests.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "list[position]");
        Request request = (Request) obj;
        View view = activeRequestViewHolder.itemView;
        ((TextView) view.findViewById(R.id.etName)).setText(request.getProviderCompanyName());
        ((RelativeLayout) view.findViewById(R.id.rlItem)).setOnClickListener(new ActiveRequestClickListener(this, request));
        // Both branches set alpha and the status text, because recycled rows still carry the
        // values from their previous binding.
        if (Intrinsics.areEqual(request.getStatus(), RequestStatus.Active.ActionNotTaken.INSTANCE)) {
            ((RelativeLayout) view.findViewById(R.id.rlItem)).setAlpha(1.0f);
            ((TextView) view.findViewById(R.id.tvStatus)).setText(RequestDates.format(request.getCreatedAt()));
            return;
        }
        ((RelativeLayout) view.findViewById(R.id.rlItem)).setAlpha(0.5f);
        ((TextView) view.findViewById(R.id.tvStatus)).setText(this.context.getString(R.string.label_general_pending));
    }

    @Override
    public final ActiveRequestViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        View inflate = from.inflate(R.layout.item_request_active, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …st_active, parent, false)");
        return new ActiveRequestViewHolder(inflate);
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
        // Passing null leaves the adapter empty, with no rows.
        if (list != null) {
            requests.addAll(list);
        }
        // With no diffing, every visible row is rebound, not only the rows that changed.
        notifyDataSetChanged();
    }
}
