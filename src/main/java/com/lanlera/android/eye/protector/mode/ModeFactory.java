/*
 * Builds automatic or manual mode controllers that share one ThemeManager, one icon view and one
 * mark frame. The constructor creates the ThemeManager from the background view and mark frame.
 * Each create method wires a new controller through the same three setters before returning it.
 */
package com.lanlera.android.eye.protector.mode;

import android.content.Context;
import android.widget.ImageView;

import com.lanlera.android.graph.ThemeManager;
import com.lanlera.android.view.MarkFrameLayout;

public class ModeFactory {

    private Context context;
    private ImageView iconView;
    private ThemeManager themeManager;
    private MarkFrameLayout markFrame;

    public ModeFactory(Context context, ImageView backgroundView, ImageView iconView, MarkFrameLayout markFrame) {
        this.context = context;
        this.iconView = iconView;
        this.themeManager = new ThemeManager(context, backgroundView, markFrame);
        this.markFrame = markFrame;

    }


    public ModeController createAutoMode() {

        ModeController modeController = new AutoModeController(this.context);
        attachDependencies(modeController);

        return modeController;
    }


    public ModeController createManualMode() {
        ModeController modeController = new ManualModeController(this.context);
        attachDependencies(modeController);
        return modeController;
    }


    private void attachDependencies(ModeController modeController) {
        modeController.setThemeManager(this.themeManager);
        // In both controllers setIconView also puts the settings icon on the view at once, so
        // creating a mode changes the shared view's image.
        modeController.setIconView(this.iconView);
        modeController.setMarkFrame(this.markFrame);
    }


}
