/*
 * A Kotlin one-argument function that maps a VerificationNavigationEvent to a fragment added to
 * the account validation activity. SCAN_QR, VERIFY_QR and SHOW_QR each add a newly created
 * fragment under its own tag. Any other value adds nothing.
 */
package app.accountvalidation;

import app.accountvalidation2.AccountValidationFragment;
import app.extensions.FragmentExtensionsKt;
import app.navigation.VerificationNavigationEvent;
import app.scanqr.ScanQrFragment;
import app.ui.ShowQrFragment;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowQrFragmentLambda extends Lambda implements Function1 {
  public final AccountValidationActivity activity;

  public ShowQrFragmentLambda(final AccountValidationActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public final Object invoke(final Object o) {
    final AccountValidationActivity activity = this.activity;
    // Intrinsics.areEqual compares null-safely through equals, so a null event fails all three
    // checks and the call only returns Unit.
    if (Intrinsics.areEqual(o, VerificationNavigationEvent.SCAN_QR)) {
      FragmentExtensionsKt.addFragment(activity, new ScanQrFragment(), "FRAGMENT_TAG_SCAN_QR");
    } else if (Intrinsics.areEqual(o, VerificationNavigationEvent.VERIFY_QR)) {
      FragmentExtensionsKt.addFragment(activity, new AccountValidationFragment(), "FRAGMENT_TAG_VERIFY_QR");
    } else if (Intrinsics.areEqual(o, VerificationNavigationEvent.SHOW_QR)) {
      FragmentExtensionsKt.addFragment(activity, new ShowQrFragment(), "FRAGMENT_TAG_SHOW_QR");
    }
    return Unit.INSTANCE;
  }
}
