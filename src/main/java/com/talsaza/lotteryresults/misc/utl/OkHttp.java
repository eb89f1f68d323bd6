/*
 * Builds one shared OkHttp client for the app, with a disk cache and an interceptor that picks
 * cache rules for each request from the network state. client creates it on the first call under a
 * class lock and returns the same instance afterwards. The private constructor keeps the class
 * from being instantiated.
 */
package com.talsaza.lotteryresults.misc.utl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsaza.lotteryresults.MyApplication;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

public class OkHttp {

    private static OkHttpClient okHttp = null;

    private OkHttp() {
    }

    public static OkHttpClient client() {
        if (okHttp == null) {
            synchronized (OkHttp.class) {
                if (okHttp == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(45, TimeUnit.SECONDS);
                    builder.readTimeout(20, TimeUnit.SECONDS);
                    builder.writeTimeout(20, TimeUnit.SECONDS);
                    builder.retryOnConnectionFailure(true);
                    builder.followRedirects(true);
                    builder.followSslRedirects(true);
                    // Caps the whole call, redirects included, at 60 seconds, on top of the
                    // separate connect, read and write limits.
                    builder.callTimeout(60, TimeUnit.SECONDS);
                    builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS));
                    // 20 * 1024 * 1024 is 20 MiB, kept in a HttpCache folder under the app's cache
                    // directory.
                    builder.cache(new Cache(new File(MyApplication.getAppContext().getCacheDir(), "HttpCache"), 20 * 1024 * 1024));
                    builder.protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.QUIC, Protocol.HTTP_2));
                    builder.addInterceptor(chain -> {
                        Request request = chain.request();

                        // Online, a request accepts responses up to 60 seconds old. Offline it may
                        // only be served from the cache; with no cached copy, OkHttp answers 504
                        // without going to the network. cacheControl runs after header and
                        // replaces the same Cache-Control header, so the FORCE_CACHE value is what
                        // is sent, not the 604800-second max-stale.
                        request = hasNetwork(MyApplication.getAppContext()) ?
                                request.newBuilder()
                                .header("Cache-Control", "public, max-age=" + 60)
                                .build() : request.newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build();

                        return chain.proceed(request);
                    });
                    okHttp = builder.build();
                }
            }
        }
        return okHttp;
    }

    private static Boolean hasNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, which sends requests down the cache-only branch.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

}
