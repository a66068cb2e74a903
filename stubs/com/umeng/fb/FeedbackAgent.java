/*
 * Stand-in for the outside feedback service (not rebuilt): there is nothing to sync, and the
 * feedback screen is only a toast saying the service is not in this build.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "反馈服务不在此版本中", Toast.LENGTH_SHORT).show();
    }
}
