/*
 * Scales bitmaps and decodes them from streams using the Android graphics API.
 */
package com.quaralix.diandiandriver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Passing true turns on filtering, which smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The image in inputStream; null when it is none.
     */
    public static Bitmap getBitmapFromInputStream(Context context, InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
