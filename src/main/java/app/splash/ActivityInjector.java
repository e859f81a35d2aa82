/*
 * Component contract with one method that injects the splash activity.
 */
package app.splash;

public interface ActivityInjector {
  void injectSplashActivity();
}
