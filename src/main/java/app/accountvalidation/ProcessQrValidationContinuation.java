/*
 * Holds the suspended state of AccountValidationViewModel.processQRValidationRequest between its
 * suspension points, keeping the request objects and view model in fields instead of locals. On
 * resume, invokeSuspend stores the incoming value, sets the sign bit of label, and re-enters the
 * view model's method through its access$ bridge. It passes this continuation and a null request,
 * so the method must take its state from these fields rather than from that argument.
 */
package app.accountvalidation;

import com.belnera.certme.data.models.QRValidationRequest;
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
                  c = "com.belnera.certme.ui.accountvalidation.AccountValidationViewModel",
                  f = "AccountValidationViewModel.kt",
                  l = {
            67,
            70
      },
                  m = "processQRValidationRequest"
)
public final class ProcessQrValidationContinuation extends ContinuationImpl
{
      public int label;
      public Object result;
      public QRValidationRequest request;
      public QRValidationRequest secondRequest;
      public final AccountValidationViewModel this$0;
      public AccountValidationViewModel viewModel;

      public ProcessQrValidationContinuation(final AccountValidationViewModel this$0, final Continuation<? super ProcessQrValidationContinuation> completion) {
            super((Continuation)completion);
            this.this$0 = this$0;
      }

      @Override
      public final Object invokeSuspend(final Object result) {
            // The resumed value is kept here for the re-entered method to read.
            this.result = result;
            this.label |= Integer.MIN_VALUE;
            return AccountValidationViewModel.access$processQRValidationRequest(this.this$0, (QRValidationRequest)null, this);
      }
}
