/*
 * Click listener for one rating star that rewrites the selection of every star in the adapter and
 * then asks it to redraw.
 */
package feedback;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StarClickListener implements View.OnClickListener {
    public final RatingItem star;
    public final RatingsAdapter this$0;

    public StarClickListener(RatingsAdapter ratingsAdapter, RatingItem ratingItem) {
        this.this$0 = ratingsAdapter;
        this.star = ratingItem;
    }

    @Override
    public final void onClick(View view) {
        RatingsAdapter ratingsAdapter = this.this$0;
        Intrinsics.checkNotNullParameter(ratingsAdapter, "this$0");
        RatingItem ratingItem = this.star;
        Intrinsics.checkNotNullParameter(ratingItem, "$star");
        // Clicks do nothing while enabled is false, and values above 5 are ignored; for example, a
        // click on star 3 selects the stars valued 1 to 3 and clears those valued 4 and 5.
        if (ratingsAdapter.enabled) {
            int i = ratingItem.value;
            if (i <= 5) {
                // Selects every star up to and including the clicked one
                for (RatingItem ratingItem2 : ratingsAdapter.items) {
                    ratingItem2.selected = i >= ratingItem2.value;
                }
                ratingsAdapter.notifyChanged();
            }
        }
    }
}
