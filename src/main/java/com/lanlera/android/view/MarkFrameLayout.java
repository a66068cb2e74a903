package com.lanlera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlera.android.graph.Theme;

import java.util.Timer;

/**
 * The frame of the sun on the curve. Its children are a MarkView (the sun), a ShadowView and a
 * TextView for the lux text; it joins them to one BrightnessController, which moves the sun and
 * the system brightness along the curve.
 */
public class MarkFrameLayout extends FrameLayout {

    /**
     * How long the shadow takes to fade out at the end of a run (ShadowAnimator).
     */
    private static final long FADE_OUT_MS = 500;
    /**
     * Message handed to handleTimerMessage to show the lux text again.
     */
    private static final String SHOW_LUX = "show_lux";

    BrightnessController brightnessController;
    private MarkView markView;
    private ShadowView shadowView;
    private TextView luxText;
    private ScaleMapper mapper = new ScaleMapper();
    private MarkViewUpdater markViewUpdater;
    /**
     * The level that the sun's own run wrote last; -1 when none since the theme was set.
     */
    private int runLevel = -1;
    private Timer timer = new Timer();

    public MarkFrameLayout(Context context) {
        super(context);
    }

    public MarkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are found by type. If two share a type the last one wins, and a missing one
        // stays null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MarkView) {
                markView = (MarkView) child;
            } else if (child instanceof ShadowView) {
                shadowView = (ShadowView) child;
            } else if (child instanceof TextView) {
                luxText = (TextView) child;
            }
        }
        // Built only here, after inflation. setListener or setSineCurve called before this would
        // find no controller.
        brightnessController = new BrightnessController(getContext());
        markViewUpdater = new MarkViewUpdater(markView, this);
        // dispatchStart skips the second listener's onStart, and the updater's onStart does
        // nothing.
        brightnessController.addListener(new ShadowAnimator(getContext(), shadowView));
        brightnessController.addListener(markViewUpdater);
        brightnessController.addListener(new LuxTextPresenter(luxText));
        // Keeps runLevel in step with each position the run reaches, so applyLevels can tell the
        // run's own writes apart.
        brightnessController.addListener(new RunLevelTracker());
    }

    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setListener(BrightnessController.OnFinishListener listener) {
        brightnessController.setOnFinishListener(listener);
    }

    public void setSineCurve(WaveCurve curve) {
        // The mapper and the controller get the same curve, so a level maps to the position the
        // controller moves along.
        mapper.setCurve(curve);
        brightnessController.setCurve(curve);
    }

    public void setTheme(Theme theme) {
        markViewUpdater.setTheme(theme);
        // A new theme forgets the run level, so the next applyLevels at that level still moves the
        // sun.
        runLevel = -1;
    }

    /**
     * The sun pulses once, then the controller runs it to the position of the level to on the
     * curve, from as many pixels past it as from is above to: from b + 1 to b goes once round.
     * from itself is not mapped, since b + 1 can be 256, which has no position on the curve.
     */
    public void updateMarks(int mode, int from, int to) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeat count 1 with REVERSE grows to 1.2 and back in two 200 ms halves, 400 ms in all,
        // around the sun's centre.
        pulse.setDuration(200);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        // Example: from 120 to 100 starts 20 pixels past the position of 100 and ends on it.
        float end = mapper.lightToPosition(to);
        pulse.setAnimationListener(new MarkAnimationListener(this, mode, end + from - to, end));
        markView.startAnimation(pulse);
    }

    /**
     * Moves the sun between two brightness levels, each mapped to its position on the curve.
     */
    public void applyLevels(int mode, int fromLight, int toLight) {
        // Each level the run writes comes back through the brightness observer; it is no change
        // from outside, so it must not turn the sun back.
        if (toLight == runLevel) {
            return;
        }
        brightnessController.moveTo(mode, mapper.lightToPosition(fromLight),
                mapper.lightToPosition(toLight));
    }

    public void clearMarks() {
        // Cleared so a later applyLevels to the same level is not taken for the run's own write.
        runLevel = -1;
        markView.clearAnimation();
        brightnessController.stopAnimation();
        shadowView.setVisibility(GONE);
    }

    public void reset() {
        clearMarks();
    }

    /**
     * After the start-up run: once the shadow has faded, the lux text shows again and the
     * start-loading flag is cleared.
     */
    public void show() {
        // Both fire FADE_OUT_MS later, when the shadow has faded.
        timer.schedule(new MarkTimerTask(this, SHOW_LUX), FADE_OUT_MS);
        timer.schedule(new ShadowTimerTask(this), FADE_OUT_MS);
    }

    public void hide() {
        brightnessController.stopAnimation();
        // INVISIBLE keeps the text's space, so the frame's layout does not shift.
        luxText.setVisibility(INVISIBLE);
    }

    public void release() {
        // A cancelled Timer rejects new tasks, so show must not be called after release.
        timer.cancel();
        brightnessController.stopAnimation();
    }

    /**
     * Runs on the UI thread for a MarkTimerTask.
     */
    void handleTimerMessage(String message) {
        if (SHOW_LUX.equals(message)) {
            luxText.setVisibility(VISIBLE);
        }
    }

    /**
     * Records the level that BrightnessController writes for each position of the run.
     */
    private class RunLevelTracker implements ProgressListener {

        @Override
        public void onStart(float position, float unused) {
            // The position is truncated to a whole pixel before mapping, as positionToLight takes
            // an int.
            runLevel = mapper.positionToLight((int) position);
        }

        @Override
        public void onProgress(float position, float unused) {
            runLevel = mapper.positionToLight((int) position);
        }

        @Override
        public void onStop(float position, float unused) {
            runLevel = mapper.positionToLight((int) position);
        }
    }
}
