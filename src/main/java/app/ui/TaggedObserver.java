/*
 * One observer class serves several screens: kind selects the branch and target is cast to the
 * owner that branch expects, while each branch casts the emitted value to its own type. Branches
 * render a string as a QR bitmap, start authentication on an initial lock, show a feedback success
 * dialog, forward list or lock values into view-model holders, toggle loading indicators, route
 * verification errors, launch the main screen, or refresh the scanner.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.biometric.h0_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import appauth.AuthenticationCoroutine;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.appauthentication.AppAuthenticationViewModel;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.common.appbar.AppBar;
import com.belnera.certme.ui.feedback.FeedbackActivity;
import com.belnera.certme.ui.main.MainViewModel;
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity;

import app.ui2.ErrorDialog;
import app.ui2.FeedbackSuccessDialog;

import dialogs.BaseDialog;

import errors.LandeRenException;

import app.lanviro.LandeRenEvent;

import fd.BarcodeFormat;
import fd.EncodeHintType;
import fd.MultiFormatWriter;

import helpers.KeyboardUtils;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;

import session.LockState;

import app.ui.main.MainIntentBuilder;

import navigation.IntentProvider;

import nd.BitMatrix;

import app.requests.RequestsFragment;

import app.inject.ResendFragment;

import app.scan.QrScannerFragment;

import app.signrequest.SignRequestFragment;

import util.AccountStatusConverter;

public final class TaggedObserver implements Observer {
  public TaggedObserver(final int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public final int kind;
  public final Object target;

  @Override public final void onChanged(Object it) {
    switch (kind) {
      case 0: {
        final var fragment = (ShowQrFragment) target;
        final var content = (String) it;
        ImageView view = (ImageView) fragment.findCachedViewById(R.id.ivQr);
        Bitmap bitmap = null;
        BitMatrix matrix;
        try {
          EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
          hints.put(EncodeHintType.MARGIN, Integer.valueOf(2));
          matrix = new MultiFormatWriter().h0(content, BarcodeFormat.QR_CODE, hints);
        } catch (IllegalArgumentException e) {
          // If encoding throws IllegalArgumentException the image view is given a null bitmap,
          // clearing any previous code.
          view.setImageBitmap(bitmap);
          break;
        }
        int width = matrix.c;
        int height = matrix.d;
        // Pixels are stored row by row: with width 25, module (3, 2) lands at index 2 * 25 + 3 =
        // 53.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
          int offset = y * width;
          for (int x = 0; x < width; x++) {
            // Opaque black for set modules, white otherwise.
            pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
          }
        }
        // ARGB_8888 matches the packed int colours written above.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        view.setImageBitmap(bitmap);
        break;
      }
      case 1: {
        final var model = (AppAuthenticationViewModel) target;
        final var state = (LockState) it;
        // Only the initial locked state starts the authentication coroutine; every state,
        // including that one, is then passed to lockState.
        if (state instanceof LockState.Locked.Initial) {
          h0_2.S(h0_2.O(model), null, new AuthenticationCoroutine(model, null), 3);
        }
        model.lockState.i(state);
        break;
      }
      case 2: {
        final var activity = (FeedbackActivity) target;
        BaseDialog dialog = new FeedbackSuccessDialog();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The tag is the literal string javaClass, not the class name.
        dialog.showDialog(supportFragmentManager, "javaClass");
        break;
      }
      case 3: {
        final var model = (MainViewModel) target;
        final var list = (List) it;
        model.listItems.i(list);
        break;
      }
      case 4: {
        final var fragment = (RequestsFragment) target;
        final var loading = (Boolean) it;
        ((AppBar) fragment.findCachedViewById(R.id.appBar)).setActionIsEnabled(!loading);
        break;
      }
      case 5: {
        final var fragment = (SignRequestFragment) target;
        final var loading = (Boolean) it;
        ChatMessageBubbleView view = (ChatMessageBubbleView) fragment.findCachedViewById(R.id.cmbvPayload);
        boolean booleanValue = loading;
        ProgressBar bar = (ProgressBar) view.findCachedViewById(R.id.progressBar);
        // The progress bar inside the payload bubble follows the loading flag.
        AccountStatusConverter.setVisible(bar, booleanValue);
        break;
      }
      case 6: {
        final var activity = (ResumeLandeRenActivity) target;
        final var error = (LandeRenException) it;
        // Order matters: a cause recognised as a known error triggers handleFailure even if it is
        // also an IOException; only other IOExceptions show the error dialog, and every remaining
        // cause, including none, becomes a Failed event carrying the exception's reason.
        if (error.getCause() instanceof Exception && KeyboardUtils.isKnownError((Exception) error.getCause())) {
          activity.handleFailure(true);
        } else if (error.getCause() instanceof IOException) {
          BaseDialog dialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(error), 1);
          FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
          dialog.showDialog(supportFragmentManager, "javaClass");
        } else {
          activity.handleEvent(new LandeRenEvent.Failed(error.reason));
        }
        break;
      }
      case 7: {
        final var fragment = (ResendFragment) target;
        // Same main-screen launch as the click listener's kind 0.
        IntentProvider.Companion.launch(new MainIntentBuilder(false, false, false, 603979776, 7), fragment.requireActivity(), true);
        break;
      }
      // Any other kind refreshes a QrScannerFragment.
      default: {
        final var fragment = (QrScannerFragment) target;
        fragment.refresh();
        break;
      }
    }
  }
}
