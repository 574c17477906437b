/*
 * Wraps Snackbar.make with LENGTH_LONG; the returned Snackbar appears only once the caller calls
 * show() on it.
 */
package com.quaralix.diandiandriver.base.common.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    public static Snackbar LongSnackbar(View view, String msg) {
        return Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
    }
}
