package app.scan;

import androidx.lifecycle.y_2;

import app.base.ExceptionViewModel;

import app.config.ConfigProvider;

import app.services.JsonSerializer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.Unit;

/**
 * Base for scan screens. Subclasses decide what each scanned code means in onCodeScanned.
 */
public abstract class ScanViewModel extends ExceptionViewModel {

    public final y_2<Exception> error;

    public final Lazy appConfig;
    public final y_2<Unit> certificateResult;

    public JsonSerializer cameraConfig;
    public final ConfigProvider appConfigService;
    /**
     * Starts at 0.
     */
    public int retryCount;

    public ScanViewModel(ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "appConfigService");
        this.appConfigService = configProvider;
        this.certificateResult = new y_2<>();
        this.error = new y_2<>();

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

        this.appConfig = vg.g_2.b(new ConfigLoader());
    }

    /**
     * Receives the decoded text of each detected code. Decoding is paused before this call, so the
     * handler decides when scanning resumes.
     */
    public abstract void onCodeScanned(String str);
}
