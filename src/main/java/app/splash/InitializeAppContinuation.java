/*
 * Continuation for SplashViewModel.initializeApp. It holds the resumed result and the state label
 * between suspensions, and on resume it calls initializeApp again with itself.
 */
package app.splash;

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel", f = "SplashViewModel.kt", l = {57, 58}, m = "initializeApp")
public final class InitializeAppContinuation extends ContinuationImpl {
  public SplashViewModel viewModel;
  public Object result;
  public int label;
  public final SplashViewModel model;

  public InitializeAppContinuation(final SplashViewModel viewModel, final Continuation<? super InitializeAppContinuation> completion) {
    super((Continuation) completion);
    this.model = viewModel;
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    this.result = o;
    // Setting the sign bit of label marks this as a resumption of the same continuation, so
    // initializeApp continues from its saved state instead of starting over.
    this.label |= Integer.MIN_VALUE;
    return SplashViewModel.initializeApp(this.model, this);
  }
}
