/*
 * Checks the text the main screen's share button sends for different list positions. The helper
 * taps share, clicks one item in the latest alert dialog, and takes the send intent out of the
 * chooser that starts. Positions 3 and 4 expect the share_content_wxin string and position 0 the
 * share_content string. Each is followed by a space and the website string.
 */
package com.lanlera.android.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanlera.android.eye.protector.MainActivity;
import com.lanlera.android.eye.protector.R;
import com.lanlera.android.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Taps share, picks the platform at that place in the list, and returns what is sent.
     */
    private static Intent share(MainActivity main, int platform) {
        main.findViewById(R.id.share).performClick();
        // Only the latest AlertDialog is used, so the share click must be what created it;
        // platform is an item index in its list.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(platform);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT, and that inner intent holds
        // the text and subject.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void weChatPlatformsGetTheirOwnTextOthersTheShareContent() {
        SettingsStore.setStartLoading(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String website = main.getString(R.string.website);

        Intent weChat = share(main, 3);
        assertEquals(main.getString(R.string.share_content_wxin) + " " + website,
                weChat.getStringExtra(Intent.EXTRA_TEXT));
        // Position 3 must also carry the evenote_title string as its subject.
        assertEquals(main.getString(R.string.evenote_title), weChat.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent moments = share(main, 4);
        assertEquals(main.getString(R.string.share_content_wxin) + " " + website,
                moments.getStringExtra(Intent.EXTRA_TEXT));

        // Position 0 falls outside the 3 and 4 case, so it gets the share_content string instead.
        Intent weibo = share(main, 0);
        assertEquals(main.getString(R.string.share_content) + " " + website,
                weibo.getStringExtra(Intent.EXTRA_TEXT));
    }
}
