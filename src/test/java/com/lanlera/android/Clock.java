package com.lanlera.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Test helpers for time: the hour of the day (through the default time zone, as a clock change
 * on the device would move it) and the main looper's frames.
 */
public final class Clock {

    /**
     * Taken when the class loads, so restore returns to the zone that was in place before any
     * setHour.
     */
    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    private Clock() {
    }

    /**
     * Makes the local hour equal to hour by choosing the time zone.
     */
    public static void setHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = hour - utcHour;
        // Keeps the offset in -12 to +14, the range real zones use: hour 2 at 20 UTC gives -18,
        // then +6.
        if (offset < -12) {
            offset += 24;
        } else if (offset > 14) {
            offset -= 24;
        }
        // "%+03d" always writes a sign and two digits, as in GMT+06:00 or GMT-05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    public static void restore() {
        TimeZone.setDefault(ORIGINAL);
    }

    /**
     * Steps the main looper 16 ms at a time; the app's frame loops re-post themselves, so idling
     * would never return.
     */
    public static void run(long millis) {
        // 16 ms steps, about one frame at 60 Hz. The last idle runs what the final step made due.
        for (long t = 0; t < millis; t += 16) {
            idle();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        idle();
    }

    /**
     * Runs what is due now; a frame loop re-posts itself for the same moment, so the count is
     * bounded.
     */
    public static void idle() {
        // At most 200 tasks per moment, so a loop re-posting itself for now cannot hang the test.
        for (int task = 0; task < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Lets real time pass for the app's java.util.Timer tasks, then runs what they posted.
     */
    public static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
        run(16);
    }
}
