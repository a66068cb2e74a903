/*
 * Starts and stops the on-screen protection. It registers itself as the mark frame's finish
 * listener. When the frame reports onFinish, it starts BrightnessService with the loading action
 * and then shows the frame. stopProtection sends the stop action and hides the frame.
 * syncBrightness stores the mode controller's current brightness and passes it to the theme's
 * onScrollDown.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;
import android.content.Intent;

import com.lanlera.android.graph.Theme;
import com.lanlera.android.service.BrightnessService;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.view.BrightnessController;
import com.lanlera.android.view.MarkFrameLayout;
import com.lanlera.android.eye.protector.mode.ModeController;

public class EyeProtectorController implements BrightnessController.OnFinishListener {
    private Context context;
    private MarkFrameLayout markFrame;
    private ModeController modeController;
    private Theme theme;
    private int brightness;


    public EyeProtectorController(Context context, MarkFrameLayout markFrame, ModeController modeController, Theme theme) {
        this.context = context;
        this.markFrame = markFrame;
        // Registering here means the frame can call onFinish on this object from construction on.
        this.markFrame.setListener(this);
        this.modeController = modeController;
        this.theme = theme;
    }

    public void syncBrightness() {
        this.brightness = modeController.getCurrentBrightness();
        this.theme.onScrollDown(this.brightness);
    }


    @Override
    public void onFinish() {
        startBrightnessService();
        showOverlay();
    }


    private void startBrightnessService() {
        Intent loading = new Intent(context, BrightnessService.class);
        loading.setAction("com.lanlera.android.eye.protector.loading");
        context.startService(loading);
    }


    private void showOverlay() {
        markFrame.show();
    }

    private void stopBrightnessService() {

        Intent stop = new Intent(context, BrightnessService.class);
        stop.setAction("com.lanlera.android.eye.protector.loading.stop");
        context.startService(stop);
    }

    public void stopProtection() {

        // Without this guard, calling stopProtection before loading started would still send the
        // stop intent and hide the frame.
        if (!SettingsStore.isStartLoading()) {

            return;
        }

        stopBrightnessService();

        markFrame.hide();
    }


}
