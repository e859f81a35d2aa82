package eu.wellevex.sdklite.video.network;

import calladapter.RxCallAdapterFactory;

import com.google.gson.Gson;

import converter.JsonConverterFactory;

import eu.wellevex.sdklite.video.contract.api.rest.EidApi;

import httpclient.HttpClient;
import httpclient.HttpRequest;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import logging.LoggingInterceptor;

import platform.RuntimePlatform;

import restapi.ServiceFactory;

/**
 * It wraps an {@link EidApi} client instance.
 */
public class RestClient {
    private final EidApi eidApi;

    /**
     * Creates a new {@link EidApi} that sends the given Authorization header and, when an
     * {@link SSLConfig} is given, only accepts the certificates provided by it.
     *
     * @param apiUrl the URL of the API
     * @param authorizationToken the value that will be included on the Authorization header
     * @param sslConfig the SSL configuration that only allows access if the certifications are
     * included on it
     */
    public RestClient(String apiUrl, String authorizationToken, SSLConfig sslConfig) {
        ServiceFactory.Builder retrofitBuilder = new ServiceFactory.Builder();
        retrofitBuilder.baseUrl(!apiUrl.endsWith("/") ? apiUrl.concat("/") : apiUrl);
        HttpClient restClient = createRestClient(authorizationToken, sslConfig);

        Objects.requireNonNull(restClient, "client == null");
        retrofitBuilder.client = restClient;
        RxCallAdapterFactory rxJava2CallAdapterFactory = new RxCallAdapterFactory();
        retrofitBuilder.callAdapterFactories.add(rxJava2CallAdapterFactory);
        Gson gson;
        gson = new Gson();
        JsonConverterFactory gsonConverterFactory = new JsonConverterFactory(gson);
        retrofitBuilder.converterFactories.add(gsonConverterFactory);
        // The API proxy is built once here and the same instance is returned by every getEidApi
        // call.
        eidApi = retrofitBuilder.build().create(EidApi.class);
    }

    /**
     * Creates a new HTTP client that sends the given Authorization header and, when an
     * {@link SSLConfig} is given, only accepts the certificates provided by it.
     *
     * @param authorizationToken the value that will be included on the Authorization header
     * @param sslConfig the SSL configuration that only allows access if the certifications are
     * included on it
     * @return the HTTP client to be used on the service builder.
     */
    private static HttpClient createRestClient(
            String authorizationToken, SSLConfig sslConfig) {
        HttpClient.Builder httpClientBuilder = new HttpClient.Builder();
        // Without an SSLConfig the builder's default TLS settings are kept.
        if (sslConfig != null) {
            SSLSocketFactory socketFactory = sslConfig.getSocketFactory();
            X509TrustManager trustManager = sslConfig.getTrustManager();
            // Cached routes are only valid for the previous SSL setup
            if (!Objects.equals(socketFactory, httpClientBuilder.sslSocketFactory)
                    || !Objects.equals(trustManager, httpClientBuilder.trustManager)) {
                httpClientBuilder.cachedRoutes = null;
            }
            // The socket factory, trust verifier and trust manager all come from the same
            // SSLConfig, so they accept the same certificates.
            httpClientBuilder.sslSocketFactory = socketFactory;
            httpClientBuilder.trustVerifier = RuntimePlatform.current.createTrustVerifier(trustManager);
            httpClientBuilder.trustManager = trustManager;
        }

        LoggingInterceptor logging = new LoggingInterceptor();
        logging.level = LoggingInterceptor.Level.NONE;
        httpClientBuilder.addInterceptor(logging);

        // This runs on every request; setHeader replaces any existing value, and a null token
        // leaves the Authorization header unset.
        httpClientBuilder.addInterceptor(chain -> {
            HttpRequest request = chain.request();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder(
                    request);

            if (authorizationToken != null) {
                requestBuilder.setHeader("Authorization", authorizationToken);
            }
            requestBuilder.setHeader("Content-TDType", "application/json");
            return chain.proceed(requestBuilder.build());
        });
        return new HttpClient(httpClientBuilder);
    }

    /**
     * @return the rest client to communicate with the eID API.
     */
    public EidApi getEidApi() {
        return eidApi;
    }
}
