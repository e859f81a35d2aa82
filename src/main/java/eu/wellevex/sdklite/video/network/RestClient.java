package eu.wellevex.sdklite.video.network;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

import eu.wellevex.sdklite.video.contract.api.rest.EidApi;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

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
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(!apiUrl.endsWith("/") ? apiUrl.concat("/") : apiUrl);
        OkHttpClient restClient = createRestClient(authorizationToken, sslConfig);

        Objects.requireNonNull(restClient, "client == null");
        retrofitBuilder.client(restClient);
        RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(rxJava2CallAdapterFactory);
        Gson gson;
        gson = new Gson();
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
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
    private static OkHttpClient createRestClient(
            String authorizationToken, SSLConfig sslConfig) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Without an SSLConfig the builder's default TLS settings are kept.
        if (sslConfig != null) {
            SSLSocketFactory socketFactory = sslConfig.getSocketFactory();
            X509TrustManager trustManager = sslConfig.getTrustManager();
            // The socket factory, trust verifier and trust manager all come from the same
            // SSLConfig, so they accept the same certificates.
            httpClientBuilder.sslSocketFactory(socketFactory, trustManager);
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClientBuilder.addInterceptor(logging);

        // This runs on every request; setHeader replaces any existing value, and a null token
        // leaves the Authorization header unset.
        httpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            if (authorizationToken != null) {
                requestBuilder.header("Authorization", authorizationToken);
            }
            requestBuilder.header("Content-Type", "application/json");
            return chain.proceed(requestBuilder.build());
        });
        return httpClientBuilder.build();
    }

    /**
     * @return the rest client to communicate with the eID API.
     */
    public EidApi getEidApi() {
        return eidApi;
    }
}
