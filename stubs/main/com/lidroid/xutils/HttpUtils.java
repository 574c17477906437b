// Stand-in for xUtils 2's HTTP client, download only: a working replacement that fetches the URL
// (rewritten by MyAsyncHttpUtils.resolve, which honours diandian.server) with HttpURLConnection on
// a background thread into the target file, and reports start, progress, success or failure on
// the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils 2, where download returns an HttpHandler that can cancel the request, this
     * method returns nothing, so a started download cannot be stopped.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(target), callBack);
            }
        }).start();
    }

    private void fetch(String url, final File file, final RequestCallBack<File> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(MyAsyncHttpUtils.resolve(url)).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(callBack, new HttpException("HTTP " + code), "HTTP " + code);
                return;
            }
            // This is -1 when the server sends no length, and it is passed on as is to every
            // onLoading call.
            final long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long loaded = current;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, loaded, false);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<File>(file));
                }
            });
        } catch (IOException e) {
            fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final RequestCallBack<File> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
