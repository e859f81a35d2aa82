/*
 * Injection contract that BaseRequestDetailActivity casts its injector to before injecting itself.
 */
package app.requestdetail;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

public interface RequestDetailInjector {
    void inject(RequestDetailActivity activity);
}
