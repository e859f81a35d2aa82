/*
 * Lets code reach an activity's AsyncIntentLauncher; BaseActivity implements it.
 */
package app.base;

public interface AsyncLauncherOwner {
    AsyncIntentLauncher getAsyncIntentLauncher();
}
