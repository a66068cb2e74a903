package com.lanlera.android.eye.protector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lanlera.android.Clock;
import com.lanlera.android.settings.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real drawable behaviour for the background, alpha and frame-animation
 * checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clock is static, so a fixed hour would leak into the next test unless restored.
     */
    @After
    public void restoreClock() {
        Clock.restore();
    }

    /**
     * Built the way the home screen launches the app.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lanlera.android.eye.protector", LaunchActivity.class.getName());
    }

    @Test
    public void firstRunShowsTheLaunchScreenAndItsStartOpensMain() {
        Clock.setHour(12);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup();
        LaunchActivity launch = controller.get();
        // Window focus is delivered before the checks, as on a device, before the frame animation
        // is expected to be running.
        controller.windowFocusChanged(true);

        View launcher = launch.findViewById(R.id.launcher);
        // Noon selects the day background; the 22:00 test below expects the night one.
        assertEquals(app.getResources().getDrawable(R.drawable.bg_day).getConstantState(),
                launcher.getBackground().getConstantState());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The strip keeps a 120:180 height to width ratio; a 480 px wide screen gives 320 px.
        assertEquals((int) (120f / 180 * width), launcher.getLayoutParams().height);
        // Alpha 184 out of 255.
        assertEquals(184, ((ImageView) launch.findViewById(R.id.background)).getImageAlpha());
        assertTrue(((AnimationDrawable) launch.findViewById(R.id.frame_animation).getBackground()).isRunning());

        launch.findViewById(R.id.start).performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void afterTheStartUpRunALaunchGoesStraightToMain() throws Exception {
        Clock.setHour(22);
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        assertEquals(app.getResources().getDrawable(R.drawable.bg_night).getConstantState(),
                first.findViewById(R.id.launcher).getBackground().getConstantState());
        assertFalse(first.isFinishing());
        first.findViewById(R.id.start).performClick();
        Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        // The start-up run plays within 5 s and the flag clears 800 ms later; only after that does
        // a launch skip the launch screen.
        Clock.run(5000);
        Clock.sleep(800);
        assertFalse(SettingsStore.isStartLoading());

        LaunchActivity later = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
