package com.quaralix.diandiandriver.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralix.diandiandriver.http.MyAsyncHttpUtils;

/**
 * Shows images from the server (universal-image-loader, set up in MyApp).
 */
public class ImageLoaderUtils {

    /**
     * Shows loadingRes while url loads and errorRes when it cannot be loaded.
     */
    public static void display(Context context, ImageView imageView, String url, int loadingRes, int errorRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                .showImageForEmptyUri(errorRes).showImageOnFail(errorRes).build();
        ImageLoader.getInstance().displayImage(MyAsyncHttpUtils.resolve(url), imageView, options);
    }
}
