package app.accountvalidation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

/**
 * Shows the account validation screen's progress bar while a scanned request is validated.
 */
public final class ProgressObserver implements Observer<Boolean> {
  public final AccountValidationActivity activity;

  public ProgressObserver(final AccountValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(final Boolean loading) {
    final ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.progressBar);
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
