/*
 * Abstract base for scan view models. It holds two LiveData channels that the scanner fragment
 * observes, one for failures and one for restarting the camera, and loads the app configuration
 * once, when it is first read. Subclasses decide what a scanned code means in onCodeScanned.
 */
package app.scan;

import androidx.lifecycle.MutableLiveData;

import app.base.ExceptionViewModel;

import app.config.ConfigProvider;

import com.belnera.certme.data.models.AppConfig;

import app.services.JsonSerializer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.Unit;

public abstract class ScanViewModel extends ExceptionViewModel {

    final MutableLiveData<Exception> error;

    /**
     * Kotlin lazy, which by default is synchronized, so getConfig is called at most once per view
     * model.
     */
    private final Lazy appConfig;
    public final MutableLiveData<Unit> certificateResult;

    /**
     * Not set in the constructor, so it is null until assigned from outside; getJsonService
     * returns it as it stands.
     */
    public JsonSerializer cameraConfig;
    public final ConfigProvider appConfigService;
    public int retryCount;

    public ScanViewModel(ConfigProvider configProvider) {
        // A null provider fails here, before any field is set.
        Intrinsics.checkNotNullParameter(configProvider, "appConfigService");
        this.appConfigService = configProvider;
        this.certificateResult = new MutableLiveData<>();
        this.error = new MutableLiveData<>();

        // Loads the app configuration on first access.
        class ConfigLoader extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return ScanViewModel.this.appConfigService.getConfig();
            }

            public ConfigLoader() {
                super(0);
            }
        }

        this.appConfig = kotlin.LazyKt.lazy(new ConfigLoader());
    }

    /** The app configuration, loaded on first access. */
    public final AppConfig getAppConfig() {
        return (AppConfig) this.appConfig.getValue();
    }

    /** The name the scan screens' view models give the JSON service. */
    public final JsonSerializer getJsonService() {
        return this.cameraConfig;
    }

    /** Restarts the camera: the scanner observes it. */
    public final MutableLiveData<Unit> getRestartCameraEvent() {
        return this.certificateResult;
    }

    /** A failure that the scanner reports. */
    public final MutableLiveData<Exception> getErrorEvent() {
        return this.error;
    }

    /**
     * Called with the decoded text after the barcode view has paused; scanning stays paused until
     * the fragment resumes it, for example through reset.
     */
    public abstract void onCodeScanned(String str);
}
