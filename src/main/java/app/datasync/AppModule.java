/*
 * Supplies the Application taken from the given context's field a, after passing it to h0_2.i.
 */
package app.datasync;

import android.app.Application;

import androidx.biometric.h0_2;

public final class AppModule implements ug.a_2 {
    public static Application provideApplication(if_.a_2 context) {
        Application app = ag.b_2.n(context.a);
        h0_2.i(app);
        return app;
    }
    public AppModule() {
    }
}
