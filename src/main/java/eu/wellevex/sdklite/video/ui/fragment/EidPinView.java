/*
 * PinView subclass that keeps the library's constructors and changes only how state is restored.
 */
package eu.wellevex.sdklite.video.ui.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.chaos.view.PinView;

public class EidPinView extends PinView {

    public EidPinView(Context context) {
        super(context);
    }

    public EidPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EidPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null instead of state means content saved by the view is not brought back when the
     * activity is recreated.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Deliberately skips restoring the saved state.
        super.onRestoreInstanceState(null);
    }
}
