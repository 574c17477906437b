/*
 * A progress dialog with a fixed loading message that the back key cannot cancel.
 */
package com.quaralix.diandiandriver.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
    }
}
