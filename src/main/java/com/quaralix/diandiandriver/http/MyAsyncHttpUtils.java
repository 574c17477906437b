package com.quaralix.diandiandriver.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

/**
 * The app's one way to the server. When the system property diandian.server (e.g.
 * http://127.0.0.1:18080) is set, it replaces the scheme, host and port of every request URL.
 */
public class MyAsyncHttpUtils {

    /** Shared by every HTTP client of the app, so the session from sign-in reaches every call. */
    public static final CookieStore cookieStore = new BasicCookieStore();
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setCookieStore(cookieStore);
    }

    public static String resolve(String url) {
        String server = System.getProperty("diandian.server");
        if (server == null || server.isEmpty() || url == null) return url;
        return url.replaceFirst("^[A-Za-z]+://[^/]+", server);
    }

    public static RequestHandle get(String url, ResponseHandlerInterface handler) {
        return client.get(resolve(url), handler);
    }

    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return client.post(resolve(url), params, handler);
    }

    public static RequestHandle post(String url, ResponseHandlerInterface handler) {
        return client.post(resolve(url), handler);
    }
}
