/*
 * Stand-in for the outside social sharing service (not rebuilt): a platform shares by handing its
 * params to Android's share sheet, an ACTION_SEND chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class Platform {

    private final Context context;
    private final int id;
    private final String name;

    Platform(Context context, int id, String name) {
        this.context = context;
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * This stub hands only title, text and url to Android's ACTION_SEND chooser and drops
     * titleUrl, site and siteUrl, whereas ShareSDK's own Platform sends the params to the social
     * platform itself.
     */
    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        send.putExtra(Intent.EXTRA_TEXT, params.text + " " + params.url);
        Intent chooser = Intent.createChooser(send, name);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String url;
        String site;
        String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
