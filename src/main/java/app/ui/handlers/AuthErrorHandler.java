/*
 * Acts as a one-argument callback that reports an authentication failure by showing an error
 * dialog over the authentication activity, with a fixed title resource and the failure's localized
 * message.
 */
package app.ui.handlers;

import androidx.fragment.app.FragmentManager;

import app.ui2.ErrorDialog;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

import kotlin.Unit;

import dialogs.BaseDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class AuthErrorHandler extends Lambda implements Function1 {
    public final AppAuthenticationActivity activity;

    public AuthErrorHandler(AppAuthenticationActivity appAuthenticationActivity) {
        super(1);
        this.activity = appAuthenticationActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Exception, or this cast fails.
        Throwable th = (Exception) obj;
        String localizedMessage;
        BaseDialog dialog = new ErrorDialog(Integer.valueOf(R.string.error_app_authentication_error),
                (localizedMessage = th.getLocalizedMessage()) == null ? "" : localizedMessage);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        dialog.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
