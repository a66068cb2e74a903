package com.lanlera.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers: durations as "HH:mm", days as "yyyy-MM-dd", clock times as "HH:mm", and the day
 * (06:00 to 18:00) and night halves of the clock.
 */
public class TimeFormat {

    /**
     * Hours first, then minutes, ':'-separated; MainActivity and UserCenterActivity split on ':'.
     */
    public static String format(long duration) {
        // Leftover seconds are dropped: 5,430,000 ms is 90.5 minutes, so 90, giving "01:30".
        long minutes = duration / 60000;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * The day key of the usage counters.
     */
    public static String formatDate(long time) {
        // A new format on each call. The default time zone decides which day a time falls on.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isDaytime() {
        int hour = getHour();
        // Hour 6 counts as day and hour 18 as night.
        return hour >= 6 && hour < 18;
    }

    public static boolean isNighttime() {
        return !isDaytime();
    }
}
