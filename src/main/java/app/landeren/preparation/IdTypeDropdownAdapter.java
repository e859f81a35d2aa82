/*
 * Backs the ID type dropdown with IdType items shown in the material_outlined_dropdown_item
 * layout, starting from an empty list.
 */
package app.landeren.preparation;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.IdType;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class IdTypeDropdownAdapter extends ArrayAdapter<IdType> {
    public List<IdType> idTypes;
    public Function1<? super IdType, Unit> onItemSelected;

    public IdTypeDropdownAdapter(Context context) {
        super(context, R.layout.material_outlined_dropdown_item, new ArrayList());
        new ArrayList();
        // The no-op default keeps onItemSelected non-null, so a click before a real callback is
        // set does nothing.
        this.onItemSelected = NoOpItemSelectedCallback.INSTANCE;
    }
}
