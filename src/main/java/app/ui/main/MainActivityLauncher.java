/*
 * Single injection entry point that receives a MainActivity instance.
 */
package app.ui.main;

import com.belnera.certme.ui.main.MainActivity;

public interface MainActivityLauncher {
    void launch(MainActivity mainActivity);
}
