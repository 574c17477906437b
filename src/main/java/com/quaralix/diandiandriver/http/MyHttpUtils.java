package com.quaralix.diandiandriver.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quaralix.diandiandriver.bean.CarModelBean;
import com.quaralix.diandiandriver.bean.DriverAmountBean;
import com.quaralix.diandiandriver.bean.MyCompanyInfo;
import com.quaralix.diandiandriver.bean.MyTuiJianInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.Header;

/**
 * Synchronous calls: each method returns the parsed answer. The request runs on a worker thread
 * (the callers are on the UI thread) with the session of MyAsyncHttpUtils.
 */
public class MyHttpUtils {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final SyncHttpClient client = new SyncHttpClient();

    static {
        client.setCookieStore(MyAsyncHttpUtils.cookieStore);
    }

    private MyHttpHelper myHttpHelper;

    public MyHttpUtils(Context context) {
        myHttpHelper = new MyHttpHelper(context);
    }

    /**
     * [status "OK"/"FAILURE"/"ERROR", message]; null when the server was not reached.
     */
    public List<String> modifyPwd(String url, String oldPwd, String newPwd, String rePwd) {
        RequestParams params = new RequestParams();
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        params.put("rePassword", rePwd);
        return myHttpHelper.resultByJson(post(url, params), null);
    }

    public DriverAmountBean getDriverYeAmount(String url) {
        return myHttpHelper.dataByJson(get(url), null, DriverAmountBean.class);
    }

    /**
     * The recharge amounts the server offers.
     */
    public List<String> setRechangeItemByGET(String url) {
        return myHttpHelper.listByJson(get(url), null, String.class);
    }

    public List<MyTuiJianInfo> getMyTuiJianByGET(String url) {
        return myHttpHelper.listByJson(get(url), null, MyTuiJianInfo.class);
    }

    /**
     * The image at url, or null.
     */
    public Bitmap downloadImage(String url) {
        byte[] image = getBinary(url);
        return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    String get(String url) {
        byte[] answer = getBinary(url);
        return answer == null ? null : new String(answer, StandardCharsets.UTF_8);
    }

    /**
     * The answer's bytes, or null when the server was not reached.
     */
    byte[] getBinary(final String url) {
        return send(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                final byte[][] answer = new byte[1][];
                client.get(MyAsyncHttpUtils.resolve(url), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        answer[0] = responseBody;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
                return answer[0];
            }
        });
    }

    /**
     * The driver's company; null when the server was not reached or refused.
     */
    public MyCompanyInfo getCompanyInfoByGET(String url) {
        return myHttpHelper.getCompanyInfoByJson(get(url), null);
    }

    /**
     * Page pageIndex (from 1) of pageSize models of the brand whose names hold modelName ("" for
     * all); null when the server was not reached or refused.
     */
    public CarModelBean getCarModelsByBrand(String url, int brandId, int pageIndex, int pageSize, String modelName) {
        RequestParams params = new RequestParams();
        params.put("brandId", brandId);
        params.put("page", pageIndex);
        params.put("count", pageSize);
        params.put("name", modelName);
        return myHttpHelper.getCarModelsByJson(post(url, params), null);
    }

    /**
     * The answer's text, or null when the server was not reached.
     */
    String post(final String url, final RequestParams params) {
        return send(new Callable<String>() {
            @Override
            public String call() {
                final String[] answer = new String[1];
                client.post(MyAsyncHttpUtils.resolve(url), params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        answer[0] = responseString;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }
                });
                return answer[0];
            }
        });
    }

    private static <T> T send(Callable<T> call) {
        try {
            return worker.submit(call).get();
        } catch (Exception e) {
            return null;
        }
    }
}
