/*
 * Entry screen that initializes the SDK and then either shows a launch layout or goes straight to
 * MainActivity, based on the stored start-loading setting. The launch layout sizes its top view
 * from a day or night background image and starts a frame animation once the window gains focus.
 * The start button's listener is given this activity so it can call startMainActivity, which opens
 * MainActivity and finishes this screen.
 */
package com.lanlera.android.eye.protector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlera.android.settings.SettingsStore;
import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.to.bg.SdkInitializer;

public class LaunchActivity extends Activity {

    private View launcherView;

    private TextView startButton;

    private ImageView backgroundView;
    private ImageView frameAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the branch, so it runs on every launch whichever screen
        // follows.
        SdkInitializer.initialize(this);
        if (SettingsStore.isStartLoading()) {
            showLaunchLayout();
        } else {
            startMainActivity();
        }
    }

    private void showLaunchLayout() {
        setContentView(R.layout.launch_layout);
        launcherView = findViewById(R.id.launcher);
        startButton = (TextView) findViewById(R.id.start);
        startButton.setOnClickListener(new LaunchClickListener(this));

        backgroundView = (ImageView) findViewById(R.id.background);
        backgroundView.setAlpha(184);

        setLauncherBackground();

        frameAnimationView = (ImageView) findViewById(R.id.frame_animation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // An AnimationDrawable started during onCreate may not run because the view is not yet
        // attached. Gaining window focus is a point where it is attached, and this runs again on
        // every focus change.
        frameAnimationView.setBackgroundResource(R.drawable.frame_animation);
        AnimationDrawable animation = (AnimationDrawable) frameAnimationView.getBackground();
        animation.start();
    }

    private void setLauncherBackground() {
        Drawable drawable;
        if (TimeFormat.isDaytime()) {
            drawable = getResources().getDrawable(R.drawable.bg_day);
        } else {
            drawable = getResources().getDrawable(R.drawable.bg_night);
        }

        // The image's aspect ratio is kept at full screen width. For example, a 720x1280 image on
        // a 1080 px wide screen gives 1280 / 720 * 1080 = 1920. The float cast avoids integer
        // division.
        int height = (int) ((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() * ScreenUtil.getScreenWidth());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) launcherView.getLayoutParams();
        params.height = height;

        //设置背景
        launcherView.setBackgroundDrawable(drawable);
    }

    final void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launch screen, so Back from MainActivity does not return to it.
        finish();
    }
}
