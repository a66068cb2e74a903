/*
 * Turns a millisecond timestamp into a brightness on a 0 to 255 scale, reading hour and minute in
 * the device's default time zone.
 */
package com.lanlera.android.eye.protector;

import java.util.Calendar;

public class BrightnessCalculator {


    // Rises from 17:00 on, falls again until 07:00, and stays at 51 during the day.
    public static int calculateBrightness(long timestamp) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);


        float brightness;

        if (hour >= 17) {

            // Example: 19:30 gives (8 + 2) / 100 = 0.10, so (0.2 + 0.10) * 255 = 76.5, which the
            // cast cuts to 76.
            brightness = (0.2f + computeFraction(hour - 17, min)) * 255;

        } else if (hour < 7) {

            // Example: 05:45 gives (20 + 3) / 100 = 0.23, so 0.48 - 0.23 = 0.25, which times 255
            // is 63.75, returned as 63.
            brightness = (0.48f - computeFraction(hour, min)) * 255;

        } else {

            brightness = 0.2f * 255;
        }


        return (int) brightness;

    }

    private static float computeFraction(int hour, int min) {

        return (hourWeight(hour) + minuteWeight(min)) / 100.0f;
    }

    private static int hourWeight(int hour) {

        return hour * 4;
    }

    private static int minuteWeight(int min) {

        return min / 15;

    }


}
