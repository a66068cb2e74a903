/*
 * Plain JUnit checks of the time rules: BrightnessCalculator's value at set times of day, and
 * TimeFormat's duration and date strings that the counters and screens rely on.
 */
package com.lanlera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lanlera.android.eye.protector.BrightnessCalculator;

import org.junit.Test;

import java.util.Calendar;

public class TimeRulesTest {

    private static long today(int hour, int minute) {
        // Only hour and minute are replaced, so results keep today's date and the current seconds
        // and milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void brightnessRisesInTheEveningFallsAtNightAndRestsByDay() {
        assertEquals(51, BrightnessCalculator.calculateBrightness(today(17, 0)));
        assertEquals(76, BrightnessCalculator.calculateBrightness(today(19, 30)));
        assertEquals(84, BrightnessCalculator.calculateBrightness(today(3, 45)));
        assertEquals(51, BrightnessCalculator.calculateBrightness(today(7, 0)));
        assertEquals(51, BrightnessCalculator.calculateBrightness(today(12, 0)));
    }

    /**
     * MainActivity and UserCenterActivity split a duration on ':' into hours, then minutes.
     */
    @Test
    public void durationsReadAsHoursThenMinutesAndDaysKeyTheCounters() {
        // 2 h 30 min 59 s reads as 2 and 30, so leftover seconds are dropped rather than rounded
        // up to 31.
        String[] fields = TimeFormat.format((2 * 60 + 30) * 60000L + 59000).split(":");
        assertEquals(2, Integer.parseInt(fields[0]));
        assertEquals(30, Integer.parseInt(fields[1]));
        // Hours do not wrap at a day: 26 hours reads as 26.
        assertEquals(26, Integer.parseInt(TimeFormat.format(26 * 3600000L).split(":")[0]));

        // 00:01 and 23:59 of one day share a date key, while the same hour a day later does not.
        assertEquals(TimeFormat.formatDate(today(0, 1)), TimeFormat.formatDate(today(23, 59)));
        assertNotEquals(TimeFormat.formatDate(today(12, 0)),
                TimeFormat.formatDate(today(12, 0) + 24 * 3600000L));
    }
}
