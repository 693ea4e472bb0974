/*
 * Lazily builds one shared Retrofit instance. getInstance is synchronized, so concurrent first
 * calls still create only one instance.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.settings.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client: Gson over OkHttp, relative paths on the resolver server, replies
 * delivered on the main thread.
 */
public class NetworkClient {
    public static NetworkClient instance;

    public final Retrofit retrofit;

    public NetworkClient() {
        // Callbacks are posted to the main looper, so listeners may touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // serverUrl is read only when the instance is first built, so a later change to
        // AppConfig.serverUrl does not reach it. The trailing slash is added because Retrofit
        // rejects a base URL that does not end in one.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }
}
