/*
 * Maps the default display's Surface rotation constant to degrees.
 */
package eu.wellevex.sdklite.video.simulatemodules;

import android.view.Surface;
import android.view.WindowManager;

import eu.wellevex.sdklite.video.domain.IScreen;

public class ScreenImp implements IScreen {

    private final WindowManager windowManager;

    public ScreenImp(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public int getRotationDegrees() {
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0, and any value not listed above, gives 0. Callers therefore always get
            // one of 0, 90, 180 or 270.
            default:
                return 0;
        }
    }
}
