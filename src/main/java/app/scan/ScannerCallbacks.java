/*
 * Actions a scanner screen exposes: going back and opening app settings.
 */
package app.scan;

public interface ScannerCallbacks {
    void navigateBack();

    void openAppSettings();
}
