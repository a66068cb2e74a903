/*
 * Stand-in for the outside ad service (not rebuilt). It loads and shows no ad content: prepareAd
 * reports a loaded ad to its listener, displayAd and dismiss report the show and the dismissal.
 */
package com.sixth.adwoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String publisherId, boolean testMode, String[] keywords) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in has only its one empty form.
     */
    public void setDesireAdForm(byte adForm) {
    }

    /**
     * Reports the (empty) ad as received and loaded, from the main looper as a load would.
     */
    public void prepareAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd();
                    listener.onLoadAdComplete();
                }
            }
        });
    }

    public void displayAd() {
        if (listener != null) {
            listener.OnShow();
        }
    }

    public void dismiss() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }
}
