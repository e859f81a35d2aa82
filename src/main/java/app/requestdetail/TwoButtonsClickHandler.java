/*
 * Receives the Polarity chosen on the accept/reject button pair and turns it into a permission
 * decision on the request view model. Accept first checks the attribute list in the current state
 * and refuses with a toast if any value is missing, while reject goes straight through.
 */
package app.requestdetail;

import android.widget.Toast;

import app.reply.Polarity;
import app.text.regex.Strings;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.AttributeDTO;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.requestdetail.RequestDetailActivity;
import com.belnera.certme.ui.requestdetail.RequestViewModel;

import errors.NullAttributeDtosException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles accept and reject from the two-button layout. The buttons are disabled first and are
 * re-enabled here only on the toast path.
 */
public final class TwoButtonsClickHandler extends Lambda implements Function1 {
    public final RequestDetailActivity activity;

    public TwoButtonsClickHandler(RequestDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object v) {
        // The argument must be a Polarity; a null one makes the switch below throw
        // NullPointerException after the buttons are already disabled.
        Polarity twoButtonsLayoutAction = (Polarity) v;
        ((TwoButtonsLayout) activity.findViewCached(R.id.tblAcceptReject))
                .setAreButtonsEnabled(false);
        switch (twoButtonsLayoutAction) {
            case POSITIVE: {
                // A missing state and a null attribute list both throw NullAttributeDtosException,
                // which leaves the buttons disabled.
                RequestViewModel.State state = (RequestViewModel.State) activity.getViewModel().state.getValue();
                if (state == null)
                    throw new NullAttributeDtosException();
                boolean isMissingInfo = false;
                List<AttributeDTO> attributes = state.attributeDTOs;
                if (attributes == null)
                    throw new NullAttributeDtosException();

                boolean isCollection = attributes instanceof Collection;
                // An empty list skips the scan, so it counts as complete and accept goes through.
                if (!isCollection || !attributes.isEmpty()) {
                    Iterator<AttributeDTO> it = attributes.iterator();

                    // A null or blank value counts as missing information
                    while (it.hasNext()) {
                        String value = it.next().getValue();
                        // One gap is enough to stop the scan; for values "Ann" then null, the loop
                        // stops at the second and marks the request as missing information.
                        if (value == null || Strings.isBlank(value)) {
                            isMissingInfo = true;
                            break;
                        }
                    }
                }

                // The buttons come back on so the user can fill in the data and try again, and the
                // break leaves the switch before any grant.
                if (isMissingInfo) {
                    Toast.makeText(activity,
                            activity.getString(R.string.error_general_missing_information),
                            Toast.LENGTH_LONG).show();
                    ((TwoButtonsLayout) activity.findViewCached(R.id.tblAcceptReject))
                            .setAreButtonsEnabled(true);
                    break;
                } else {
                    // Reached only when every attribute has a value.
                    activity.getViewModel().grantPermission(true);
                }
                break;
            }
            // Reject needs no attribute check and passes false to the same grant call.
            case NEGATIVE:
                activity.getViewModel().grantPermission(false);
                break;
            // Values other than POSITIVE and NEGATIVE do nothing and leave the buttons disabled.
            default:
                break;
        }

        return Unit.INSTANCE;
    }
}
