package app.ui.dispatch;

import android.view.View;
import android.widget.Toast;

import com.belnera.certme.client.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * The video verification's screen: the spinner over its steps while the flow is busy, and the
 * moment that the verification was done.
 */
public abstract class BaseLandeRenActivity extends ActivityLauncherHost {
    /** The activity's component, through which it is injected. */
    public final Object component() {
        return generatedComponent();
    }

    public void showLoading(Boolean loading) {
        View spinner = findViewById(R.id.pbLoading);
        if (spinner != null) {
            spinner.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }

    public void showVerifiedAt(ZonedDateTime verifiedAt) {
        Toast.makeText(this, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).format(verifiedAt), Toast.LENGTH_LONG).show();
    }
}
