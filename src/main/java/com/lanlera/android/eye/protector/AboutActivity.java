/*
 * Shows an about screen. The version label joins a string resource with the installed package's
 * version name, and the website line shows the URL text from resources with an underline. Clicks
 * on the back image and on the website text go to listener objects that are given this activity.
 * openWebsite is package-private and final, so those helpers can call it to open the same URL in a
 * browser.
 */
package com.lanlera.android.eye.protector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity {

    private ImageView btnBack;
    private TextView officialWebsiteView;
    private TextView versionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us);

        versionView = (TextView) findViewById(R.id.version);
        // getVersionName returns null when the package lookup fails, and string concatenation then
        // appends the text "null".
        versionView.setText(getString(R.string.version_zh) + getVersionName());

        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new AboutFinishListener(this));

        String urlTxt = getResources().getString(R.string.official_website_url);
        SpannableString content = new SpannableString(urlTxt);
        int len = urlTxt.length();
        // The underline covers the whole URL text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        officialWebsiteView = (TextView) findViewById(R.id.official_website);

        officialWebsiteView.setText(content);

        officialWebsiteView.setMovementMethod(LinkMovementMethod.getInstance());
        officialWebsiteView.setOnClickListener(new AboutActionListener(this));
    }

    /**
     * 打开官网
     */
    final void openWebsite() {
        String officialWebsiteStr = getResources().getString(R.string.official_website_url);

        Intent intent = new Intent();
        // The scheme is added here, so the resource holds the address without one. ACTION_VIEW on
        // an http URI lets the system choose a browser.
        intent.setData(Uri.parse("http://" + officialWebsiteStr));
        intent.setAction(Intent.ACTION_VIEW);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    private String getVersionName() {
        String versionName = null;
        try {
            // Flag 0 requests the basic package info, which already includes versionName.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
