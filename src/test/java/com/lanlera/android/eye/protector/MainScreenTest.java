/*
 * Exercises the main screen under Robolectric with native graphics. Time is set through the test
 * Clock, and brightness through the system brightness setting. Results are read back from views,
 * stored settings and the service intents the shadow application records. Helpers find the first
 * MarkView (sun or moon) and the first TextView (lux reading) in markLayout, and compare drawables
 * by constant state. The @After hook restores the Clock, so an hour set by one test does not carry
 * into the next.
 */
package com.lanlera.android.eye.protector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlera.android.Clock;
import com.lanlera.android.animation.SlideAnimation;
import com.lanlera.android.animation.ToggleAnimation;
import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.BrightnessUtil;
import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.view.ImageViewExtend;
import com.lanlera.android.view.MarkView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Robolectric's application for the current test: resources, the content resolver, broadcasts
     * and the started-service queue all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreClock() {
        // Several tests set a fixed hour; restoring after each test keeps those hours independent.
        Clock.restore();
    }

    private static int backgroundColor(MainActivity main) {
        // The cast is unchecked, so a background that is not a ColorDrawable fails the test with
        // ClassCastException rather than a false assertion.
        return ((ColorDrawable) main.findViewById(R.id.back_image).getBackground()).getColor();
    }

    private static MarkView sun(MainActivity main) {
        // Scans markLayout in child order and returns the first MarkView. It throws AssertionError
        // with a plain message when there is none, so a missing sun reads as a test failure.
        for (int i = 0; i < main.markLayout.getChildCount(); i++) {
            if (main.markLayout.getChildAt(i) instanceof MarkView) {
                return (MarkView) main.markLayout.getChildAt(i);
            }
        }
        throw new AssertionError("no sun");
    }

    private static TextView luxText(MainActivity main) {
        // Returns the first TextView child of markLayout, which the tests read as the lux reading,
        // or throws AssertionError if none exists.
        for (int i = 0; i < main.markLayout.getChildCount(); i++) {
            View child = main.markLayout.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no lux text");
    }

    private static int lux(MainActivity main) {
        // Strips the "lux" suffix and parses the rest, so "150lux" gives 150. Any other leftover
        // text throws NumberFormatException.
        return Integer.parseInt(luxText(main).getText().toString().replace("lux", ""));
    }

    private static void assertNear(int expected, int actual) {
        // Accepts a difference of up to 3 either way: an expected 255 passes for any actual value
        // from 252 to 258.
        assertTrue("expected about " + expected + ", got " + actual, Math.abs(expected - actual) <= 3);
    }

    private boolean shows(Drawable drawable, int resource) {
        // Drawables loaded from the same resource share one ConstantState, so comparing the states
        // by identity tells which resource an image shows without comparing pixels.
        return drawable.getConstantState() == app.getResources().getDrawable(resource).getConstantState();
    }

    private Intent nextService() {
        // Each call pops one intent off the shadow application's started-service queue; null means
        // the queue is empty.
        return shadowOf(app).getNextStartedService();
    }

    private void clearStartedServices() {
        // Empties the queue, so later reads see only services started after this call.
        while (nextService() != null) {
            // drained
        }
    }

    @Test
    public void opensWithProtectionOnAndRunsTheStartUpRun() throws Exception {
        // At hour 12 with brightness 255, the first launch is expected to end on the day theme
        // with brightness and lux both near 255.
        Clock.setHour(12);
        BrightnessUtil.setBrightness(app, 255);
        final Set<Integer> levels = new HashSet<Integer>();
        // The observer adds each brightness value written to the system setting while the start-up
        // run plays. The set later shows how many levels were passed through.
        app.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        levels.add(BrightnessUtil.getScreenBrightness(app));
                    }
                });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All assertions below expect the start-up run to have played out within these 5000 ms of
        // clock time.
        Clock.run(5000);

        assertEquals(app.getResources().getColor(R.color.bg_day_color), backgroundColor(main));
        assertEquals("100", ((TextView) main.findViewById(R.id.health_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigate_panel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.calendar).getVisibility());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // The first launch stores version code 1.
        assertEquals(1, SettingsStore.getVersionCode());

        // More than 20 distinct levels, reaching 20 or lower and 240 or higher, show the
        // brightness swept round the whole curve instead of jumping to 255.
        assertTrue("the brightness follows the sun: " + levels, levels.size() > 20);
        assertTrue("once round the curve: " + levels,
                Collections.min(levels) <= 20 && Collections.max(levels) >= 240);
        assertNear(255, BrightnessUtil.getScreenBrightness(app));
        assertNear(255, lux(main));

        Intent loading = null;
        // Several services may start, so the loop keeps the last intent with the loading action.
        // If none had it, loading stays null and the next line fails.
        for (Intent started = nextService(); started != null; started = nextService()) {
            if ("com.lanlera.android.eye.protector.loading".equals(started.getAction())) {
                loading = started;
            }
        }
        assertEquals("com.lanlera.android.eye.protector.loading", loading.getAction());
        assertTrue(SettingsStore.isStartLoading());
        // The start-loading flag is still set right after launch and must be cleared within 800 ms
        // of clock time.
        Clock.sleep(800);
        assertFalse(SettingsStore.isStartLoading());
        assertEquals(View.VISIBLE, luxText(main).getVisibility());
        // markLayout's top plus the text's bottom inside markLayout gives the text's bottom edge,
        // which must not pass back_image's bottom.
        assertTrue("the lux text lies on the background",
                main.markLayout.getTop() + luxText(main).getBottom() <= main.findViewById(R.id.back_image).getBottom());
    }

    @Test
    public void aLaterLaunchPlacesTheSunOnItsCurve() {
        Clock.setHour(9);
        // With start loading already off, the launch at hour 9 and brightness 150 is expected to
        // settle the lux reading and the screen brightness near 150.
        SettingsStore.setStartLoading(false);
        BrightnessUtil.setBrightness(app, 150);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Clock.run(5000);

        assertNear(150, lux(main));
        assertNear(150, BrightnessUtil.getScreenBrightness(app));
        FrameLayout.LayoutParams sun = (FrameLayout.LayoutParams) sun(main).getLayoutParams();
        // Both margins above zero show the sun was moved away from the layout's top-left corner
        // onto its curve.
        assertTrue("sun at " + sun.leftMargin + "," + sun.topMargin, sun.leftMargin > 0 && sun.topMargin > 0);
    }

    @Test
    public void theMoonSetsOnTheRightInTheEveningAndRisesOnTheLeftBeforeDawn() {
        SettingsStore.setStartLoading(false);
        // Half the screen width is the line that splits left from right for the moon's centre.
        int centre = ScreenUtil.getScreenWidth() / 2;
        int[] hours = {22, 3};
        for (int hour : hours) {
            Clock.setHour(hour);
            BrightnessUtil.setBrightness(app, 150);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Clock.run(5000);

            assertNear(150, lux(main));
            // The moon's centre is its left margin plus half its width. At 22:00 it must lie right
            // of the centre line, and at 3:00 left of it.
            int moon = ((FrameLayout.LayoutParams) sun(main).getLayoutParams()).leftMargin + sun(main).getWidth() / 2;
            assertTrue("moon at " + moon + " at " + hour + ":00", hour == 22 ? moon > centre : moon < centre);
        }
    }

    @Test
    public void aMenuOfOneEntrySlidesInAndOut() {
        FrameLayout menu = new FrameLayout(app);
        ImageViewExtend entry = new ImageViewExtend(app);
        // A menu with a single entry of 10 by 10 pixels; SlideAnimation sets an animation on that
        // entry for each direction.
        menu.addView(entry, new FrameLayout.LayoutParams(10, 10));

        SlideAnimation.animate(menu, ToggleAnimation.Direction.SHOW, null);
        // With one entry, both showing and hiding give its animation a start offset of 0, so the
        // lone entry moves without waiting.
        assertEquals(0, entry.getAnimation().getStartOffset());
        SlideAnimation.animate(menu, ToggleAnimation.Direction.HIDE, null);
        assertEquals(0, entry.getAnimation().getStartOffset());
    }

    @Test
    public void opensWithProtectionOffOnTheDisabledTheme() {
        // Turning protection off before the build makes the screen open on the disabled theme: the
        // sun layer is hidden, the calendar is shown, and the navigation panel is invisible.
        SettingsStore.setEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(app.getResources().getColor(R.color.bg_disable_color), backgroundColor(main));
        assertEquals(View.GONE, main.markLayout.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.calendar).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigate_panel).getVisibility());
        // The time label must match the current time in 24-hour HH:mm form, e.g. 09:05.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()),
                ((TextView) main.findViewById(R.id.time)).getText().toString());
        assertTrue("the score stands below the clock",
                main.findViewById(R.id.health_text).getTop() >= main.findViewById(R.id.calendar).getBottom());
    }

    @Test
    public void colourMenuStoresTheChoiceSlidesOutAndReopensWithItsEntries() throws Exception {
        SettingsStore.setStartLoading(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tapping color_set shows menusWrapper and starts rotateAnimation on colorSetButton.
        main.findViewById(R.id.color_set).performClick();
        assertEquals(View.VISIBLE, main.menusWrapper.getVisibility());
        assertSame(main.rotateAnimation, main.colorSetButton.getAnimation());

        // Picking color_2 stores type 2, shows the color_2 drawable and selects the button. The
        // menu is still visible at once and must be gone after 300 ms of clock time.
        main.findViewById(R.id.color_2).performClick();
        assertEquals(2, SettingsStore.getColorType());
        assertTrue(shows(main.colorSetButton.getDrawable(), R.drawable.color_2));
        assertTrue("observers told", main.colorSetButton.isSelected());
        assertEquals(View.VISIBLE, main.menusWrapper.getVisibility());
        Clock.run(300);
        assertEquals(View.GONE, main.menusWrapper.getVisibility());

        main.findViewById(R.id.color_set).performClick();
        // Reopening must bring back each entry as visible, so the earlier slide-out leaves no
        // child hidden.
        for (int i = 0; i < main.menusWrapper.getChildCount(); i++) {
            assertEquals(View.VISIBLE, main.menusWrapper.getChildAt(i).getVisibility());
        }
        // color_non stores type 0, shows its own drawable and clears the selected state, the
        // reverse of the color_2 case.
        main.findViewById(R.id.color_non).performClick();
        assertEquals(0, SettingsStore.getColorType());
        assertTrue(shows(main.colorSetButton.getDrawable(), R.drawable.color_non));
        assertFalse(main.colorSetButton.isSelected());
    }

    @Test
    public void autoToggleTurnsAutomaticBrightnessOnOnce() {
        SettingsStore.setStartLoading(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.autoToggleButton.isSelected());

        // The first click turns automatic brightness on and selects the button without any toast.
        main.findViewById(R.id.auto_toggle).performClick();
        assertTrue(SettingsStore.isBrightnessMode());
        assertTrue(main.autoToggleButton.isSelected());
        assertNull(ShadowToast.getLatestToast());

        // A second click keeps the mode on and only shows a toast, so this button can turn the
        // mode on but not off.
        main.findViewById(R.id.auto_toggle).performClick();
        assertEquals("当前已是自动调节亮度~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideBrightnessChangeMovesTheSun() {
        Clock.setHour(9);
        SettingsStore.setStartLoading(false);
        // Automatic mode on, starting at brightness 40 at hour 9; the sun's left margin is saved
        // for comparison.
        SettingsStore.setBrightnessMode(true);
        BrightnessUtil.setBrightness(app, 40);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int before = ((FrameLayout.LayoutParams) sun(main).getLayoutParams()).leftMargin;

        BrightnessUtil.setBrightness(app, 200);
        // notifyChange on the brightness URI delivers the new value 200 to the observers
        // registered for it.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        Clock.run(5000);

        // The sun must have moved, and the lux reading must be within 3 of 200, the same tolerance
        // assertNear uses.
        assertNotEquals(before, ((FrameLayout.LayoutParams) sun(main).getLayoutParams()).leftMargin);
        int lux = Integer.parseInt(luxText(main).getText().toString().replace("lux", ""));
        assertTrue("lux " + lux, Math.abs(lux - 200) <= 3);
    }

    @Test
    public void minuteTickAndClockChangeSwitchDayAndNight() {
        Clock.setHour(12);
        SettingsStore.setStartLoading(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shows(sun(main).getDrawable(), R.drawable.icon_sun));

        Clock.setHour(22);
        // A time-tick broadcast at hour 22 must switch the screen to night, and Clock.idle lets
        // the receiver's work run.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Clock.idle();
        // After a switch the sun view holds a TransitionDrawable. Layer 1 is the image it fades
        // to, here the night image.
        assertTrue(shows(((TransitionDrawable) sun(main).getDrawable()).getDrawable(1), R.drawable.night_nor));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()),
                ((TextView) main.findViewById(R.id.time)).getText().toString());

        Clock.setHour(7);
        // ACTION_TIME_CHANGED must trigger the same switch, here back to the sun at hour 7.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Clock.idle();
        assertTrue(shows(((TransitionDrawable) sun(main).getDrawable()).getDrawable(1), R.drawable.icon_sun));
    }

    @Test
    public void toggleExtraSwitchesProtection() {
        SettingsStore.setStartLoading(false);
        // The toggle extra flips the stored protection state on each launch: starting from
        // enabled, the first launch turns it off and the second turns it back on.
        Intent toggle = new Intent(app, MainActivity.class).putExtra("toggle", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toggle).setup().get();

        assertFalse(SettingsStore.isEnabled());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.navigate_panel).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.calendar).getVisibility());
        Intent last = null;
        for (Intent started = nextService(); started != null; started = nextService()) {
            // Intents with no action are skipped, so last ends as the newest service started with
            // an action, expected to be the stop action.
            last = started.getAction() != null ? started : last;
        }
        assertEquals("com.lanlera.android.eye.protector.stop", last.getAction());

        main = Robolectric.buildActivity(MainActivity.class, toggle).setup().get();
        assertTrue(SettingsStore.isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigate_panel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.calendar).getVisibility());
        // last carries over from the first pass, but this loop replaces it with the newest intent
        // that has an action, here the start action.
        for (Intent started = nextService(); started != null; started = nextService()) {
            last = started.getAction() != null ? started : last;
        }
        assertEquals("com.lanlera.android.eye.protector.start", last.getAction());
    }

    @Test
    public void deskTopClosesUserCenterOpensAndClosingNotifiesOnce() {
        SettingsStore.setStartLoading(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.user_center).performClick();
        assertEquals(UserCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // desk_top finishes the main screen.
        main.findViewById(R.id.desk_top).performClick();
        assertTrue(main.isFinishing());

        // The queue is drained first, so only services started by the teardown are checked.
        clearStartedServices();
        controller.pause().stop().destroy();
        // Destroying a screen closed through desk_top starts the notification service exactly once
        // and nothing after it.
        assertEquals("com.lanlera.android.eye.protector.notification", nextService().getAction());
        assertNull(nextService());

        // A screen destroyed without desk_top must start no notification service.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        for (Intent started = nextService(); started != null; started = nextService()) {
            assertNotEquals("com.lanlera.android.eye.protector.notification", started.getAction());
        }
    }
}
