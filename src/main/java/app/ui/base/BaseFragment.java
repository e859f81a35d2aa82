package app.ui.base;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * A step of the video verification: its layout, and the system's back, which moves the flow on as
 * the step's navigation says.
 */
public abstract class BaseFragment extends Fragment {
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            updateNavigation();
        }
    };

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    /** Where back goes from this step: by default, where it goes without the step. */
    public void updateNavigation() {
        backCallback.setEnabled(false);
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
}
