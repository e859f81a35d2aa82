package ui.viewmodels;

import app.base.ExceptionViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.signing.SignFlow;

import androidx.lifecycle.y_2;

import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.data.models.SignRequestContext;

/**
 * Publishes the sign request found in the service context at construction. The value stays unset
 * if the context or its request is null.
 */
public class SignRequestViewModel extends ExceptionViewModel {
  public final y_2<SignRequest> signRequest;

  public SignRequestViewModel(final SignFlow signRequestsService) {
    super();
    this.signRequest = new y_2<SignRequest>();
    Intrinsics.checkNotNullParameter(signRequestsService, "signRequestsService");
    final SignRequestContext context = signRequestsService.getContext();
    if (context != null) {
      final SignRequest signRequest = context.getSignRequest();
      if (signRequest != null) {
        this.signRequest.i(signRequest);
      }
    }
  }
}
