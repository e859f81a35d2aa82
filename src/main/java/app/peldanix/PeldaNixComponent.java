/*
 * Component contract whose inject method supplies dependencies to the given activity.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

public interface PeldaNixComponent {
    void inject(PeldaNixActivity activity);
}
