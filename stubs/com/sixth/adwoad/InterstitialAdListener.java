/*
 * Stand-in for the outside ad service (not rebuilt): what an interstitial ad reports.
 */
package com.sixth.adwoad;

public interface InterstitialAdListener {
    void onReceiveAd();

    void onLoadAdComplete();

    void onFailedToReceiveAd(ErrorCode errorCode);

    void onAdDismiss();

    void OnShow();
}
