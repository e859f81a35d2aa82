/*
 * A single click listener used by three screens. The int type, fixed at construction, picks which
 * fragment cast and action run. Type 0 either opens the store page or starts account creation,
 * type 1 changes the language, and every other value runs verification.
 */
package ui.disabled.status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.biometric.h0_2;
import androidx.fragment.app.Fragment;

import app.disabled.coroutines.CreateNewAccountContinuation;
import app.language.LanguageStore;
import app.ui.listeners.AccountFragment;
import app.verification.ChatFragment;
import app.verification.RunVerificationContinuation;

import com.belnera.certme.data.models.DatabaseState;
import com.belnera.certme.ui.disabled.DisabledViewModel;
import com.belnera.certme.ui.landeren.fragments.verifiedattributes.LandeRenVerifiedAttributesViewModel;

public final class FragmentClickListener implements View.OnClickListener {
  public final Fragment fragment;
  public final int type;

  @Override
  public final void onClick(final View v) {
    // The type selects which fragment this listener was created for
    switch (this.type) {
      case 0: {
        // Reads the database state from the status view model. An available update sends the user
        // to the store listing; otherwise a new account is requested.
        final DisabledStatusFragment statusFragment = (DisabledStatusFragment)this.fragment;
        if (((DatabaseState.Enabled)statusFragment.getStatusViewModel().databaseRepository.getDatabaseState()).getHasUpdateAvailable()) {
          // Open the app's page in the Play Store
          final Context context = statusFragment.requireContext();
          final Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
          // Targets the Play Store app package, so the view intent is not offered to other
          // handlers such as a browser.
          intent.setPackage("com.android.vending");
          context.startActivity(intent);
        }
        else {
          final DisabledViewModel viewModel = (DisabledViewModel)statusFragment.disabledViewModelDelegate.getValue();
          // Passes a CreateNewAccountContinuation bound to the disabled view model, which is taken
          // from the fragment's delegate.
          h0_2.S(h0_2.O(viewModel), null, new CreateNewAccountContinuation(viewModel, null), 3);
        }
        break;
      }

      case 1: {
        final AccountFragment accountFragment = (AccountFragment)this.fragment;
        final LanguageStore changeLanguageBehaviour = accountFragment.changeLanguageBehaviour;
        // The account fragment hands itself to its language store, which performs the change.
        changeLanguageBehaviour.changeLanguage(accountFragment);
        break;
      }

      // Any type other than 0 or 1 lands here, so the fragment passed in must then be a
      // ChatFragment or the cast fails.
      default: {
        final ChatFragment chatFragment = (ChatFragment)this.fragment;
        final LandeRenVerifiedAttributesViewModel model = chatFragment.getViewModel();
        // Passes a RunVerificationContinuation bound to the chat fragment's verified-attributes
        // view model.
        h0_2.S(h0_2.O(model), null, new RunVerificationContinuation(model, null), 3);
        break;
      }
    }
  }

  /**
   * The type must agree with the fragment's class, because onClick casts according to the type.
   */
  public FragmentClickListener(final Fragment obj, final int type) {
    this.type = type;
    this.fragment = obj;
  }
}
