/*
 * Injection entry point; ShowQrBaseFragment casts its generated component to this.
 */
package app.ui;

public interface Injectable {
    void injectShowQrFragment();
}
