package com.lanlera.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlera.android.eye.protector.LaunchActivity;
import com.lanlera.android.eye.protector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher would, in Robolectric: a first run (launch screen, tap on
 * its start text, the main screen and its start-up run), then a later run. Each screen reached is
 * written as a PNG under target/screens and its texts are printed. Not part of the test run:
 * README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An explicit MAIN and LAUNCHER intent for LaunchActivity, used for both runs.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lanlera.android.eye.protector", LaunchActivity.class.getName());

        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        show("1-first-run-launch", launch);
        launch.findViewById(R.id.start).performClick();
        // The tap's next started activity is built from its own intent, as the system would start
        // it.
        Activity main = open(shadowOf(launch).getNextStartedActivity());
        show("2-first-run-main", main);
        // The start-up run: the sun goes once round the curve in 4 s.
        Clock.run(5000);
        // Real time past the 500 ms timer tasks scheduled after the run, then their posts are run.
        Clock.sleep(800);
        show("3-first-run-main-after-start-up", main);

        Activity later = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Printed, not asserted; the next started activity is opened either way.
        System.out.println("later run: the launch screen is skipped: " + later.isFinishing());
        show("4-later-run-main", open(shadowOf(later).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode draws real
        // pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Makes target/screens on the first screen written. Its result is not needed if the folder
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(name + " (" + activity.getClass().getSimpleName() + ", " + file + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden or invisible subtrees are skipped, so only texts on screen are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
