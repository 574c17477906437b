package com.quaralix.diandiandriver.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the compass heading (degrees) of the orientation sensor.
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager sensorManager;
    private OnOritationListener mOnOritationListener;
    private boolean started;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setmOnOritationListener(OnOritationListener listener) {
        mOnOritationListener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        started = true;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mOnOritationListener != null) mOnOritationListener.onOritationChanged(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOritationListener {
        void onOritationChanged(float x);
    }
}
