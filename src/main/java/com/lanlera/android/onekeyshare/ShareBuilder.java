/*
 * The setters only store values; nothing is read until share runs. show initialises ShareSDK on
 * each call, then either shares straight away, when a platform name is set and silent is true, or
 * opens a dialog listing platforms: the one named, or every platform ShareSDK lists if none is
 * named. A tap shares through the platform at the tapped index, so values set after show but
 * before the tap are still used.
 */
package com.lanlera.android.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects what to share, lets the user pick a platform (or uses the one set) and shares through
 * it.
 */
public class ShareBuilder {

    private int notificationIcon;
    private String notificationTitle;
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String site;
    private String siteUrl;
    private boolean silent;
    private String platform;
    private ShareContentCallback callback;

    /**
     * The icon and title of the platform choice.
     */
    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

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

    /**
     * false shows the user the choice; true with a platform set shares without asking.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(ShareContentCallback callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        // Silent without a platform falls through to the full list: both conditions are needed to
        // skip the dialog.
        if (platform != null && silent) {
            share(ShareSDK.getPlatform(platform));
            return;
        }
        // names and platforms share indexes, so which from the dialog picks the same platform
        // whose name was shown.
        final Platform[] platforms = platform != null
                ? new Platform[] {ShareSDK.getPlatform(platform)} : ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context)
                .setIcon(notificationIcon)
                .setTitle(notificationTitle)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms[which]);
                    }
                })
                .show();
    }

    /**
     * Copies the stored fields into fresh params on each share, so a callback's changes do not
     * carry over to the next share.
     */
    private void share(Platform target) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        // The callback runs before target.share, so it can edit the params for the chosen
        // platform; with no callback the params go out as stored.
        if (callback != null) {
            callback.onShare(target, params);
        }
        target.share(params);
    }
}
