package app.base;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;

/**
 * When the session asks for the user's authentication again, the screen opens the app
 * authentication screen for a result.
 */
public final class AppAuthenticationObserver implements Observer<Object> {
    public final BaseActivity activity;

    public AppAuthenticationObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        activity.activityResultLauncher.launch(new Intent(activity, AppAuthenticationActivity.class));
    }
}
