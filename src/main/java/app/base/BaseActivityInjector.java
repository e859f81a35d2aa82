/*
 * Contract that the activity's component is cast to, so injection runs through one call.
 */
package app.base;

public interface BaseActivityInjector {
    void inject();
}
