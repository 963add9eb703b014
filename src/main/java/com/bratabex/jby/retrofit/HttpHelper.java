/*
 * Hands out one shared Retrofit built on an OkHttp client with the same connect, read and write
 * timeout, a Gson converter and a callback executor that posts every callback to the main thread.
 * getInstance rebuilds it whenever Constants.SERVER_URL differs from the stored base URL, so a
 * changed server address takes effect on the next call.
 */
package com.bratabex.jby.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求: 基于 Constants.SERVER_URL 的 Retrofit, 回调在主线程
 */
public class HttpHelper {

    private static Retrofit retrofit;

    /**
     * synchronized, so two threads cannot check and build the shared instance at the same time.
     */
    public static synchronized Retrofit getInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.SERVER_URL)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
            // Posting to a Handler on the main looper makes Retrofit callbacks run on the UI
            // thread, so they may touch views directly.
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.SERVER_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
