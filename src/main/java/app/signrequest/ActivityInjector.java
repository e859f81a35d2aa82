/*
 * Injects dependencies into a SignRequestActivity; SignRequestBaseActivity reaches it through its
 * component.
 */
package app.signrequest;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

public interface ActivityInjector {
    void inject(SignRequestActivity activity);
}
