/*
 * App bar config with the app name as title, no action and no back button.
 */
package app.ui.actions;

import com.belnera.certme.client.R;

public final class DefaultAppBarConfig extends AppBarConfig {
  public DefaultAppBarConfig() {
    super(R.string.app_name, AppBarAction.NONE, false);
  }
}
