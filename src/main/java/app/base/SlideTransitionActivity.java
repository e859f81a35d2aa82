/*
 * Base activity that plays slide animations: slide_in and slide_out when it opens, and the inverse
 * pair when the user leaves with back.
 */
package app.base;

import android.os.Bundle;

import com.belnera.certme.client.R;

import java.util.LinkedHashMap;

public abstract class SlideTransitionActivity extends BaseActivity {

    public SlideTransitionActivity() {
        super(0);
        new LinkedHashMap<>();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        final int slide_out_inv = R.anim.slide_out_inv;
        final int slide_in_inv = R.anim.slide_in_inv;
        // Called right after super.onBackPressed so that it applies to the transition that call
        // starts; the inverse pair reverses the opening slide.
        this.overridePendingTransition(slide_out_inv, slide_in_inv);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final int slide_in = R.anim.slide_in;
        final int slide_out = R.anim.slide_out;
        this.overridePendingTransition(slide_in, slide_out);
    }
}
