package com.quaralix.diandiandriver.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message the driver has to acknowledge.
 */
public class MyToastDialog {

    public static void show(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
