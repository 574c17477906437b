/*
 * A binary response handler that accepts any content type and only logs the outcome: the byte
 * count on success, or the status and error on failure. It keeps no data, so code that needs the
 * bytes has to override onSuccess.
 */
package com.quaralix.diandiandriver.http;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The app's binary (image) answer handler; any content type is taken.
 */
public class MyBinaryHttpResponseHandler extends BinaryHttpResponseHandler {
    private static final String TAG = "BAIDUMAPFORTEST";

    public MyBinaryHttpResponseHandler() {
        // ".*" is a pattern that matches every Content-Type, so no answer is refused because of
        // its type.
        super(new String[]{".*"});
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // A null body is logged as 0 bytes.
        Log.i(TAG, "onSuccess: " + (binaryData == null ? 0 : binaryData.length) + " bytes");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        Log.i(TAG, "onFailure: " + statusCode + " " + error);
    }
}
