/*
 * Builds one AppConfig at construction by passing the defaults through ServerSetting.apply, then
 * returns that same object on every getConfig call.
 */
package app.config;

import android.content.Context;

import com.belnera.certme.data.models.AppConfig;

public final class DefaultConfigProvider implements ConfigProvider {
    public final AppConfig config;

    public DefaultConfigProvider(Context context) {
        this.config = ServerSetting.apply(AppConfig.Companion.fromDefaults());
    }

    @Override
    public final AppConfig getConfig() {
        return config;
    }
}
