package com.quaralix.diandiandriver.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * BaseMvpActivity
 * <p/>
 * use: MVP页面的公共基类，注册EventBus，每次onStart时回调onActivityStart
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected Context mContext;

    /**
     * Registers before any content view is built, so sticky events reach the screen before
     * addCreateView runs; a screen without @Subscribe methods is simply not registered.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = mActivity = this;
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method in this screen
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStart();
    }

    /**
     * Unregisters only here, so a screen still receives events while another one covers it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract void onActivityStart();
}
