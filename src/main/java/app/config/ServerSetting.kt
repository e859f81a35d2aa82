package app.config

import com.belnera.certme.data.models.AppConfig

/**
 * The setting that points the hosts which the code names at a server on this machine: the system
 * property certme.server holds its address (the stand-in server sets it when it starts). Without
 * it, every URL stays as the code names it.
 */
object ServerSetting {
    const val PROPERTY = "certme.server"

    private val HOST = Regex("^https://([^/]+)")

    /** The URL with its https host replaced by the server; the blockchain node answers at /rpc. */
    @JvmStatic
    fun local(url: String): String {
        val server = System.getProperty(PROPERTY) ?: return url
        val host = HOST.find(url) ?: return url
        val path = if (host.groupValues[1].startsWith("node.")) "/rpc" else ""
        return server + path + url.substring(host.range.last + 1)
    }

    /** The config with its base URL, node URL and document templates pointed by the setting. */
    @JvmStatic
    fun apply(config: AppConfig): AppConfig = with(config) {
        AppConfig(
            local(baseUrl), local(nodeUrl), validatorAddress, local(termsAndConditionsUrlTemplate),
            local(gdprUrlTemplate), local(peldaNixUrlTemplate), supportPhoneNumber, attributeRegistryAddress,
            validatorRegistryAddress, clientRegistryAddress, identityRequestRegistryAddress,
            dataConsumerRegistryAddress, allowedOutOfFocusTimeMilliseconds, allowedTimeSinceLastAuthMilliseconds,
            baseLockoutTimeSeconds, qrScanMaxFailedAttempts, suspensionTimeoutMilliseconds,
            eIDIssuanceTimeoutMilliseconds, versionCode, blockTimeMilliseconds,
            allowNotificationsDialogShowMinimumIntervalInSeconds
        )
    }
}
