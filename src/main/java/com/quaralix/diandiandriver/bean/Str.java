package com.quaralix.diandiandriver.bean;

import android.os.Environment;

/**
 * The app's folders on external storage; each ends with "/".
 */
public class Str {
    public static String FILEPATH = Environment.getExternalStorageDirectory().getPath() + "/diandiandriver/";
    public static String FILEIMAGEPATH = FILEPATH + "image/";
}
