package com.quaralix.diandiandriver.http;

import android.app.Activity;

import com.quaralix.diandiandriver.dialog.MyProgressDialog;

/**
 * A text answer handler that shows a progress dialog from the start of the request to its end.
 */
public class MyProgTextHttpResponseHandler extends MyTextHttpResponseHandler {
    private final Activity activity;
    private MyProgressDialog progressDialog;

    public MyProgTextHttpResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) return;
        progressDialog = new MyProgressDialog(activity);
        progressDialog.show();
    }

    @Override
    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) progressDialog.dismiss();
    }
}
