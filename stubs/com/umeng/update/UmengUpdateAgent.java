/*
 * Stand-in for the outside update service (not rebuilt): a check finds no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static final int NO_UPDATE = 1;

    private static UpdateListener listener;

    public interface UpdateListener {
        void onUpdateReturned(int status);
    }

    /**
     * Finds no update, so there is never anything to pop up.
     */
    public static void update(Context context) {
        // The listener is called before update returns, where the real agent answers only after
        // its server check.
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE);
        }
    }

    public static void setUpdateListener(UpdateListener updateListener) {
        listener = updateListener;
    }

    /**
     * There is never an update to pop up.
     */
    public static void setUpdateAutoPopup(boolean popup) {
    }
}
