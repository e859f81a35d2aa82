package app.network

import app.config.ConfigProvider
import app.services.TokenService
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The app's HTTP client and its ApiService at the configured base URL: every request carries the
 * User-Agent, calls marked AuthRequired carry the bearer token of tokenService, and bodies go
 * through the app's Gson.
 */
class ApiClient(configProvider: ConfigProvider, gson: Gson, tokenService: TokenService) {
    /** The client for plain pages, such as the legal documents. */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor())
        .build()

    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(configProvider.config.baseUrl)
        .client(httpClient.newBuilder().addInterceptor(TokenAuthInterceptor(tokenService)).build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(ApiService::class.java)
}
