/*
 * Forwards a dropdown click to the adapter's onItemSelected callback, using the IdType at the
 * clicked position in that adapter.
 */
package app.landeren.preparation;

import android.view.View;
import android.widget.AdapterView;

import com.belnera.certme.data.models.IdType;

import kotlin.jvm.internal.Intrinsics;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final IdTypeDropdownAdapter adapter;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        IdTypeDropdownAdapter idTypeDropdownAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(idTypeDropdownAdapter, "this$0");
        // Position i indexes the adapter's items; a null item is skipped, so the callback only
        // receives a non-null IdType.
        IdType item = idTypeDropdownAdapter.getItem(i);
        if (item != null) {
            idTypeDropdownAdapter.onItemSelected.invoke(item);
        }
    }

    public DropdownItemClickListener(IdTypeDropdownAdapter idTypeDropdownAdapter) {
        this.adapter = idTypeDropdownAdapter;
    }
}
