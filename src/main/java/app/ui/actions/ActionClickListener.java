/*
 * One click listener class shared by several unrelated screens. The type chooses a switch case,
 * and target is cast to the class that case expects, so a mismatched pair throws
 * ClassCastException. Types 0 to 6 each have their own case; any other value, including a negative
 * one, falls to the chat case.
 */
package app.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.compat.ActivityCompat;
import app.datasync.UpcAWriter;
import app.language.LanguageStore;
import app.onboarding2.WelcomePageFragment;
import ui.disabled.status.DisabledStatusFragment;
import app.verification.fragments.LandeRenConnectingFragment;
import app.landeren.preparation.VerificationFlowListener;
import app.landeren.preparation.LandeRenPreparationFragment;
import app.zenbeto.VerificationFailedNavigator;
import app.zenbeto.LandeRenFragment;

import chat.ChatController;
import chat.ChatFragment;

import com.belnera.certme.data.models.AccountStatus;
import com.belnera.certme.data.models.LandeRenErrorType;
import com.belnera.certme.ui.common.appbar.AppBar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener whose action is chosen by its type and applied to its target.
 */
public final class ActionClickListener implements View.OnClickListener {
  public final Object target;
  public final int type;

  public ActionClickListener(final int type, final Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(final View view) {
    int type = this.type;
    Object target = this.target;

    switch (type) {
      case 0: {
        AppBar appBar = (AppBar) target;
        int style = AppBar.DEFAULT_STYLE;
        Intrinsics.checkNotNullParameter(appBar, "this$0");

        // Runs the app bar's back callback.
        appBar.onBackPressed.invoke();

        return;
      }

      case 1: {
        UpcAWriter writer = (UpcAWriter) target;
        Intrinsics.checkNotNullParameter(writer, "this$0");

        // The listener may not be assigned yet.
        Function0 callback = (Function0) writer.outOfSyncBannerActionListener;

        if (callback == null) {
          // This helper always throws, so the following throw null is never reached.
          Intrinsics.throwUninitializedPropertyAccessException("outOfSyncBannerActionListener");
          throw null;
        }

        callback.invoke();
        return;
      }

      case 2: {
        DisabledStatusFragment fragment = (DisabledStatusFragment) target;
        int code = DisabledStatusFragment.DEFAULT_CODE;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // A revoked account gets the system uninstall prompt for this app; any other status closes
        // every activity in the task through finishAffinity.
        if (fragment.getState().accountStatus == AccountStatus.REVOKED) {
          Context context = fragment.requireActivity();

          Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");

          // The package: URI names this app's own package as the one to remove.
          Uri uri = Uri.parse("package:" + context.getPackageName());
          Intent intent = new Intent("android.intent.action.DELETE", uri);

          // Asks the system to uninstall this app
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Read for its class-initialization side effect
          Object compatField = ActivityCompat.a;
          ActivityCompat.a_2.b(context, intent, null);
        } else {
          fragment.requireActivity().finishAffinity();
        }

        return;
      }

      case 3: {
        WelcomePageFragment fragment = (WelcomePageFragment) target;
        int zero = WelcomePageFragment.ZERO;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        LanguageStore languageStore = fragment.changeLanguageBehaviour;

        // The language behaviour may not be assigned yet; clicking before it is set throws.
        if (languageStore == null) {
          Intrinsics.throwUninitializedPropertyAccessException("changeLanguageBehaviour");
          throw null;
        }

        languageStore.showLanguageDialog(fragment);
        return;
      }

      case 4: {
        LandeRenConnectingFragment fragment = (LandeRenConnectingFragment) target;
        int code = LandeRenConnectingFragment.DEFAULT_CODE;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // Delegates to the activity's back handling.
        fragment.requireActivity().onBackPressed();
        return;
      }

      case 5: {
        LandeRenFragment fragment = (LandeRenFragment) target;
        int code = LandeRenFragment.defaultCode;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        VerificationFailedNavigator listener = fragment.listener;

        // With no listener attached, the click is ignored; the error type passed is the fragment's
        // current errorType value.
        if (listener != null) {
          listener.showError((LandeRenErrorType) fragment.errorType.getValue());
        }

        return;
      }

      case 6: {
        LandeRenPreparationFragment fragment = (LandeRenPreparationFragment) target;
        int state = LandeRenPreparationFragment.INITIAL_STATE;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        VerificationFlowListener listener = fragment.listener;

        // Starts the video call only when a flow listener is attached; otherwise the click does
        // nothing.
        if (listener != null) {
          listener.startVideoCall();
        }

        return;
      }

      // Handles every type outside 0 to 6 and closes the chat controller when one is set.
      default: {
        ChatFragment fragment = (ChatFragment) target;
        int code = ChatFragment.INITIAL_CODE;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        ChatController chatController = fragment.controller;

        if (chatController != null) {
          chatController.close();
        }

        return;
      }
    }
  }
}
