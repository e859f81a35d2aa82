/*
 * Exposes the current sign request from the sign flow as LiveData. It is filled once at
 * construction and refreshed when loadSignRequest is called.
 */
package ui.viewmodels;

import app.base.ExceptionViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.signing.SignFlow;

import androidx.lifecycle.MutableLiveData;

import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.data.models.SignRequestContext;

public class SignRequestViewModel extends ExceptionViewModel {
  public final MutableLiveData<SignRequest> signRequest;

  /**
   * The LiveData exists before the null check, and the value is set only when both the context and
   * its request are present.
   */
  public SignRequestViewModel(final SignFlow signRequestsService) {
    super();
    this.signRequest = new MutableLiveData<SignRequest>();
    Intrinsics.checkNotNullParameter(signRequestsService, "signRequestsService");
    final SignRequestContext context = signRequestsService.getContext();
    if (context != null) {
      final SignRequest signRequest = context.getSignRequest();
      if (signRequest != null) {
        // setValue must run on the main thread, so the ViewModel has to be built there.
        this.signRequest.setValue(signRequest);
      }
    }
    // The flow is kept so loadSignRequest can read its context again later.
    this.signFlow = signRequestsService;
  }

  private final SignFlow signFlow;

  /** Publishes the request that the service holds now; it stays as it was when there is none. */
  public final void loadSignRequest() {
    final SignRequestContext context = signFlow.getContext();
    if (context != null && context.getSignRequest() != null) {
      this.signRequest.setValue(context.getSignRequest());
    }
  }
}
