/*
 * Supplies the application's AppConfig to any code that needs configuration values.
 */
package app.config;

import com.belnera.certme.data.models.AppConfig;

public interface ConfigProvider {
    AppConfig getConfig();
}
