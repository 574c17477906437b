/*
 * Application subclass that stores itself for static access and sets up image loading and activity
 * watching at start.
 */
package com.quaralix.diandiandriver.utils;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralix.diandiandriver.base.common.utils.ActivityUtils;

public class MyApp extends Application {
    /**
     * Null until onCreate runs.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ImageLoader must be initialised before any displayImage call, hence here at start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ActivityUtils.watch(this);
    }
}
