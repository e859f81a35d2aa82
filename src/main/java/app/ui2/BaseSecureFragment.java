/*
 * Fragment base that sets FLAG_SECURE on the host activity's window while its view exists and
 * clears it in onDestroyView, which keeps the window content out of screenshots and non-secure
 * displays. After clearing the flag and calling super, onDestroyView hands off to onViewCleared.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class BaseSecureFragment extends Fragment {
    public final SecureFlagDelegate secureFlagDelegate = new SecureFlagDelegate();

    /**
     * The int is passed to Fragment's layout-id constructor.
     */
    public BaseSecureFragment(int i) {
        super(i);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Window window = requireActivity().getWindow();


        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");
        secureFlagDelegate.getClass();

        // Passing the same value as flag and mask turns on just that bit and leaves the other
        // window flags as they were.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        return super.onCreateView(layoutInflater, view, bundle);
    }

    @Override
    public void onDestroyView() {
        Window window = requireActivity().getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");

        secureFlagDelegate.getClass();

        // The flag lives on the shared activity window, so clearing it here also removes it for
        // any other fragment on that activity that set it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onDestroyView();
        onViewCleared();
    }

    // The base version has no behaviour of its own and always throws.
    public void onViewCleared() {
        throw null;
    }

}
