/*
 * Wraps a BrightnessSensorController so callers can switch sensor-driven brightness on and off.
 * The constructor builds the controller on the main looper with the system sensor service and
 * creates one BrightnessRequest. startAuto and stopAuto reuse that request, change only its mode
 * field and hand it to the controller.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.hardware.SensorManager;

import com.lanlera.android.AutoBrightnessController.BrightnessRequest;
import com.lanlera.android.AutoBrightnessController.BrightnessSensorController;

public class AutoBrightnessManager {
    private Context context;
    private boolean enabled;
    private BrightnessSensorController controller;
    private SensorManager sensorManager;
    /**
     * Holds what controller.request returned on the last start or stop. isEnabled reports the
     * enabled flag, which is set before the request whatever its result, so the two can differ.
     */
    private boolean active;
    private BrightnessRequest request;

    public AutoBrightnessManager(Context context) {
        this.context = context;
        initSensor();
        this.enabled = false;
    }

    private void initSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        controller = new BrightnessSensorController(context.getMainLooper(), context, sensorManager);
        request = new BrightnessRequest();
    }


    public void stopAuto() {
        this.enabled = false;
        request.mode = 0;
        active = controller.request(request, false);
    }

    public void startAuto() {
        this.enabled = true;
        request.mode = 2;
        active = controller.request(request, false);
    }


    public boolean isEnabled() {
        return enabled;
    }
}
