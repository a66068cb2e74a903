package com.lanlera.android.AutoBrightnessController;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.lanlera.android.eye.protector.BrightnessOverlay;

/**
 * Turns light sensor readings into a screen level, applied at once through BrightnessOverlay.
 */
public class BrightnessSensorController implements SensorEventListener {

    private static final int MIN_LEVEL = 10;
    private static final int MAX_LEVEL = 255;
    // Daylight-bright rooms and shade outdoors reach about 10000 lux.
    private static final double MAX_LUX = 10000;

    private final Handler handler;
    private final SensorManager sensorManager;
    private final Sensor lightSensor;
    private final BrightnessOverlay overlay;
    /**
     * Holds registerListener's result, so a failed registration is tried again on the next mode 2
     * request.
     */
    private boolean listening;

    public BrightnessSensorController(Looper looper, Context context, SensorManager sensorManager) {
        // Sensor callbacks, and so the overlay changes, run on the given looper's thread.
        this.handler = new Handler(looper);
        this.sensorManager = sensorManager;
        this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        this.overlay = new BrightnessOverlay(context);
    }

    /**
     * Returns whether the request took effect; with no light sensor nothing does.
     * waitForProximity is not used here, as the app always passes false.
     */
    public boolean request(BrightnessRequest request, boolean waitForProximity) {
        if (lightSensor == null) {
            return false;
        }
        if (request.mode == 2) {
            if (!listening) {
                listening = sensorManager.registerListener(this, lightSensor,
                        SensorManager.SENSOR_DELAY_NORMAL, handler);
            }
            return listening;
        } else if (request.mode == 0) {
            if (listening) {
                sensorManager.unregisterListener(this);
                listening = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Logarithmic, as the eye sees light: 0 lux gives 10 and 10000 lux or more gives 255.
     */
    static int luxToLevel(float lux) {
        // Negative readings count as 0. Example: 100 lux gives log10(101) / log10(10001), about
        // 0.50, so 10 + 0.50 × 245 truncates to 132.
        double fraction = Math.log10(1 + Math.max(0, lux)) / Math.log10(1 + MAX_LUX);
        int level = (int) (MIN_LEVEL + fraction * (MAX_LEVEL - MIN_LEVEL));
        // Past MAX_LUX the fraction passes 1, so the level is capped at 255 here.
        return Math.min(MAX_LEVEL, level);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT, values[0] is the ambient light in lux.
        overlay.setBrightness(luxToLevel(event.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
