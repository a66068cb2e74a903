package com.lanlera.android.AutoBrightnessController;

/**
 * What the sensor controller is asked for: mode 2 follows the light sensor, mode 0 stops.
 */
public class BrightnessRequest {
    /**
     * Any other value makes request return false and changes nothing.
     */
    public int mode;
}
