/*
 * Handles a terms screen action by its Polarity ordinal: 0 starts the accept coroutine in the view
 * model's scope, 1 opens the terms document dialog, and any other value does nothing. Unit is
 * returned in every case.
 */
package app.terms;

import androidx.lifecycle.ViewModelKt;
import androidx.fragment.app.FragmentManager;

import app.reply.Polarity;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel;

import dialogs.BaseDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import legaldocs.LegalDocumentDialog;
import kotlin.Unit;

public final class ActionHandler extends Lambda implements Function1 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        Polarity action = (Polarity) object;
        Intrinsics.checkNotNullParameter(action, "action");
        // The choice rests on ordinal, so reordering Polarity's constants changes which action
        // runs.
        int ordinal = action.ordinal();
        TermsAndConditionsActivity termsAndConditionsActivity = this.activity;
        if (ordinal == 0) {
            TermsAndConditionsViewModel termsViewModel = termsAndConditionsActivity.getTermsViewModel();
            // Launching in viewModelScope ties the coroutine to the view model, so it is cancelled
            // when the view model is cleared, not when the activity is recreated.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(termsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AcceptTermsCoroutine(termsViewModel, null));
        } else if (ordinal == 1) {
            String string = termsAndConditionsActivity.getString(R.string.label_terms);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.label_terms)");
            // The dialog title is the label_terms string.
            BaseDialog legalDocumentDialog = new LegalDocumentDialog(string);
            FragmentManager supportFragmentManager = termsAndConditionsActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            legalDocumentDialog.show(supportFragmentManager, "javaClass");
        }
        return Unit.INSTANCE;
    }

    public ActionHandler(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(1);
        this.activity = termsAndConditionsActivity;
    }
}
