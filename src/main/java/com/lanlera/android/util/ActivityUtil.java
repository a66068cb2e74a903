/*
 * Builds an explicit intent for the target class, copying extras in only when given, and starts it
 * from the caller's context.
 */
package com.lanlera.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
