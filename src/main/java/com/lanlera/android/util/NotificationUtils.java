/*
 * Posts a tap-to-open notification through the app-wide context from AppContext, always under the
 * same id.
 */
package com.lanlera.android.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanlera.android.eye.protector.AppContext;

public class NotificationUtils {

    /**
     * Every showNotification call reuses this id, so a new notification replaces the one still
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 100;

    /**
     * Posts a notification whose tap opens the target activity.
     */
    public static void showNotification(String title, int icon, Intent target) {
        Context context = AppContext.getAppContext();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, target, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is auto-cancelled, so the tap that opens the target also removes it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .getNotification());
    }
}
