/*
 * Injects dependencies into a LandeRenActivity, called from LandeRenActivityBase.
 */
package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

public interface LandeRenInjector {
    void inject(LandeRenActivity landeRenActivity);
}
