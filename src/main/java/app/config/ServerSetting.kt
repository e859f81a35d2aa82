package app.config

import com.belnera.certme.data.models.AppConfig

/**
 * The setting that points the hosts which the code names at a server on this machine: the system
 * property certme.server holds its address (the stand-in server sets it when it starts). Without
 * it, every URL stays as the code names it. The same setting points the validator's address at the
 * key that the server holds (the system property certme.validator).
 */
object ServerSetting {
    const val PROPERTY = "certme.server"

    /** The address of the validator's key that the server on this machine holds. */
    const val VALIDATOR = "certme.validator"

    private val HOST = Regex("^https://([^/]+)")

    /** The URL with its https host replaced by the server; the blockchain node answers at /rpc. */
    @JvmStatic
    fun local(url: String): String {
        val server = System.getProperty(PROPERTY) ?: return url
        val host = HOST.find(url) ?: return url
        val path = if (host.groupValues[1].startsWith("node.")) "/rpc" else ""
        return server + path + url.substring(host.range.last + 1)
    }

    /** The validator's address: with the setting, that of the server's validator key. */
    @JvmStatic
    fun validator(address: String): String =
        System.getProperty(PROPERTY)?.let { System.getProperty(VALIDATOR) } ?: address

    /** The config with its base URL, node URL, validator and document templates pointed by the setting. */
    @JvmStatic
    fun apply(config: AppConfig): AppConfig = with(config) {
        AppConfig(
            local(baseUrl), local(nodeUrl), validator(validatorAddress), local(termsAndConditionsUrlTemplate),
            local(gdprUrlTemplate), local(peldaNixUrlTemplate), supportPhoneNumber, attributeRegistryAddress,
            validatorRegistryAddress, clientRegistryAddress, identityRequestRegistryAddress,
            dataConsumerRegistryAddress, allowedOutOfFocusTimeMilliseconds, allowedTimeSinceLastAuthMilliseconds,
            baseLockoutTimeSeconds, qrScanMaxFailedAttempts, suspensionTimeoutMilliseconds,
            eIDIssuanceTimeoutMilliseconds, versionCode, blockTimeMilliseconds,
            allowNotificationsDialogShowMinimumIntervalInSeconds
        )
    }
}
