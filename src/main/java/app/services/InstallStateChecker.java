/*
 * Startup task that records whether the app has been updated since install. Only when storage
 * reports a pending update check does it clear that flag and compare the first-install and
 * last-update times of this package. Otherwise it stores false. Package info is loaded lazily, on
 * first use only.
 */
package app.services;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.prefs.PreferencesStorage;

public final class InstallStateChecker implements StartupTask {
  public final Context context;

  public final PreferencesStorage preferencesStorage;

  /**
   * Lazy, so the package manager is queried at most once per instance, and only on a run where a
   * check is pending.
   */
  public final kotlin.Lazy packageInfo;

  public InstallStateChecker(Context context, PreferencesStorage preferencesStorage) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferencesStorage, "preferencesStorage");
    this.context = context;
    this.preferencesStorage = preferencesStorage;
    final class PackageInfoLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      public PackageInfoLoader() {
        super(0);
      }

      @Override
      public Object invoke() {
        try {
          InstallStateChecker checker = InstallStateChecker.this;
          // Looks up this app's own package with flags 0.
          return checker.context.getPackageManager().getPackageInfo(checker.context.getPackageName(), 0);
        } catch (Throwable thrown) {
          // Rethrows a checked exception such as NameNotFoundException unchanged, so it propagates
          // out of the lazy value into run.
          throw sneakyThrow(thrown);
        }
      }

      // Rethrows a checked exception without wrapping it.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
    this.packageInfo = kotlin.LazyKt.lazy(new PackageInfoLoader());
  }

  @Override
  public void run() {
    PreferencesStorage preferences = this.preferencesStorage;

      // With no pending check, the stored state is reset to not updated and nothing else is read.
      if (!preferences.isUpdateCheckPending()) {
          preferences.setAppUpdated(false);
          return;
      }

      // The pending flag is cleared before the lookup, so a failing lookup does not leave the
      // check pending for the next run.
      preferences.clearUpdateCheckPending();
      kotlin.Lazy collapsedPackageInfo = this.packageInfo;
      // Equal times mean a fresh install. For example, first 1000 and last 5000 gives true, while
      // 1000 and 1000 gives false.
      boolean updated = ((PackageInfo)collapsedPackageInfo.getValue()).firstInstallTime != ((PackageInfo)collapsedPackageInfo.getValue()).lastUpdateTime;

      preferences.setAppUpdated(updated);
  }
}
