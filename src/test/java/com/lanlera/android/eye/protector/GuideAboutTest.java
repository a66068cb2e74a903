/*
 * Drives the help and about entries of the user centre under Robolectric. Each test builds the
 * main screen and taps its user-centre button. It builds the user centre from the intent that tap
 * started, then taps an entry and builds the screen that entry started. The guide test checks a
 * three-page pager, the arrows hiding at each end, and the tip animation starting again. The about
 * test checks the version label, the underlined website link, the view intent it sends, and that
 * each screen finishes from its back button.
 */
package com.lanlera.android.eye.protector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.lanlera.android.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideAboutTest {

    /**
     * Opens the user centre from the main screen; its ticks are stopped.
     */
    private static UserCenterActivity openUserCentre() {
        // Both flags are stored before MainActivity is built, so its setup already reads the new
        // values.
        SettingsStore.setStartLoading(false);
        SettingsStore.setAdEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user_center).performClick();
        // The user centre is built from the intent the click actually started, so it gets whatever
        // component and extras the main screen put there.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Setting running to false on the returned centre ends its repeating work before any test
        // step runs.
        center.running = false;
        return center;
    }

    @Test
    public void guideFromTheUserCentrePagesThroughThreePages() {
        UserCenterActivity center = openUserCentre();
        center.findViewById(R.id.use_help).performClick();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.arrow_l).getVisibility());
        // Index 2 is the last of the three pages, so the right arrow must hide and the left one
        // must appear.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, guide.findViewById(R.id.arrow_r).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.arrow_l).getVisibility());
        // The tip animation is cleared first, so the non-null check after going back to page 0 can
        // only pass if that move starts it again.
        guide.findViewById(R.id.user_tips).clearAnimation();
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.arrow_r).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.arrow_l).getVisibility());
        assertNotNull("the tip animation replays", guide.findViewById(R.id.user_tips).getAnimation());

        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aboutFromTheUserCentreShowsTheVersionAndOpensTheWebsite() {
        UserCenterActivity center = openUserCentre();
        assertEquals("关于我们", ((TextView) center.findViewById(R.id.about)).getText().toString());
        center.findViewById(R.id.about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        TextView website = (TextView) about.findViewById(R.id.official_website);
        Spanned text = (Spanned) website.getText();
        // Exactly one UnderlineSpan must cover the link text, which is what makes it look like a
        // link.
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);

        website.performClick();
        Intent browse = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The view intent's data is the website string resource with an http scheme put in front.
        assertEquals(Uri.parse("http://" + about.getString(R.string.official_website_url)), browse.getData());

        // With checkActivities(true), Robolectric makes startActivity throw when nothing resolves
        // the intent, as on a device with no browser. The second click must then be handled
        // without finishing the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        website.performClick();
        assertFalse("with no browser the screen stays", about.isFinishing());

        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
    }
}
