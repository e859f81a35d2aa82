package app.scan;

import androidx.lifecycle.y_2;

import app.base.ExceptionViewModel;

import app.config.ConfigProvider;

import app.services.JsonSerializer;

import hh.a_2;

import ih.i_2;

import ih.j_2;

import vg.m_2;

import vg.q_2;

/**
 * Base for scan screens. Subclasses decide what each scanned code means in onCodeScanned.
 */
public abstract class ScanViewModel extends ExceptionViewModel {

    public final y_2<Exception> error;

    public final m_2 appConfig;
    public final y_2<q_2> certificateResult;

    public JsonSerializer cameraConfig;
    public final ConfigProvider appConfigService;
    /**
     * Starts at 0.
     */
    public int retryCount;

    public ScanViewModel(ConfigProvider configProvider) {
        i_2.f("appConfigService", configProvider);
        this.appConfigService = configProvider;
        this.certificateResult = new y_2<>();
        this.error = new y_2<>();

        // Loads the app configuration on first access.
        class ConfigLoader extends j_2 implements a_2 {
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
