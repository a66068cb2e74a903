/*
 * Reads and writes app settings through static calls on one private SharedPreferences file named
 * "settings", fetched through the application context on every call. Each getter supplies its own
 * default when the key is absent. Only setColorType and setBrightnessMode also send a
 * SettingsEvent, through a static SettingsNotifier, to observers registered with addObserver. The
 * earlier setters write with commit, which blocks until the write finishes, while the usage,
 * screen-on, protect-time and ad setters use apply, which returns before the disk write.
 */
package com.lanlera.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanlera.android.eye.protector.AppContext;
import com.lanlera.android.eye.protector.SettingsEvent;
import com.lanlera.android.eye.protector.SettingsNotifier;
import com.lanlera.android.model.Item;
import com.lanlera.android.model.Record;

import java.util.Observer;

/**
 * global settings
 */
public class SettingsStore {

    /**
     * Static, so one observer list is shared by every caller for as long as the class is loaded.
     */
    private static SettingsNotifier observers = new SettingsNotifier();

    public static void addObserver(Observer observer) {
        observers.addObserver(observer);
    }

    public static void removeObserver(Observer observer) {
        observers.deleteObserver(observer);
    }

    /**
     * @param versionCode version code
     */
    public static void setVersionCode(int versionCode) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("version_code", versionCode);
        // commit returns whether the write succeeded; that result is ignored here.
        editor.commit();
    }

    public static int getVersionCode() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Returns 0 when no version has been stored yet.
        return sp.getInt("version_code", 0);
    }

    /**
     * @param enabled isEnabled
     */
    public static void setEnabled(boolean enabled) {
        // Each setter opens the file and edits it on its own, so two setter calls make two
        // separate writes.
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("enable", enabled);
        editor.commit();
    }

    public static boolean isEnabled() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Defaults to true, so a setting that was never written reads as enabled.
        return sp.getBoolean("enable", true);
    }

    /**
     * Stores the color type and notifies observers with a "filter" event.
     *
     * @param type type
     */
    public static void setColorType(int type) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("color_type", type);
        editor.commit();

        // Sent after commit, so an observer that calls getColorType sees the new type; the int
        // travels as the event value under key "filter".
        SettingsEvent event = new SettingsEvent();
        event.setKey("filter");
        event.setValue(type);
        observers.notifyChange(event);
    }

    public static int getColorType() {
        // Same file and key as setColorType, defaulting to 0.
        return AppContext.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("color_type", 0);
    }

    /**
     * Unlike the color and brightness setters, this one notifies no observers.
     */
    public static void setTimingSaverEnabled(boolean isStart) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("if_start_timing_saver", isStart);
        editor.commit();
    }

    public static void setBrightnessMode(boolean isAutoMode) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("brightness_mode", isAutoMode);
        editor.commit();

        SettingsEvent event = new SettingsEvent();
        // Brightness changes use key "auto" and carry the choice as a flag rather than as a value.
        event.setKey("auto");
        event.setFlag(isAutoMode);
        observers.notifyChange(event);
    }

    public static boolean isBrightnessMode() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Defaults to false when the mode was never set.
        return sp.getBoolean("brightness_mode", false);
    }

    public static void setStartLoading(boolean isLoading) {

        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("key_is_start_loading", isLoading);
        editor.commit();

    }

    public static boolean isStartLoading() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Defaults to true until setStartLoading stores a value.
        return sp.getBoolean("key_is_start_loading", true);
    }

    public static void setFirstFinish(boolean isFinished) {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("is_first_finish", isFinished);
        editor.commit();
    }

    public static boolean isFirstFinish() {
        SharedPreferences sp = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Defaults to true until setFirstFinish stores a value.
        return sp.getBoolean("is_first_finish", true);
    }

    public static void saveUsageDuration(Record record) {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        // Name and timestamp go under two keys that loadUsageDuration must read with the same
        // spelling.
        mEditor.putString("useDuationDay", record.getName());
        mEditor.putLong("useDuation", record.getTimestamp());
        mEditor.apply();
    }

    public static Record loadUsageDuration() {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Always returns a new Record, with an empty name and timestamp 0 when nothing was saved.
        Record record = new Record();
        record.setName(mPreferences.getString("useDuationDay", ""));
        record.setTimestamp(mPreferences.getLong("useDuation", 0));
        return record;
    }

    public static void saveUsageTimes(Item item) {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences(
                "settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString("useTimesDay", item.getName());
        mEditor.putInt("useTimes", item.getCount());
        // apply updates memory at once and writes to disk later, so a load right after this sees
        // the new values.
        mEditor.apply();
    }

    public static Item loadUsageTimes() {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Item item = new Item();
        item.setName(mPreferences.getString("useTimesDay", ""));
        // Count defaults to 1, not 0, when no usage times were saved.
        item.setCount(mPreferences.getInt("useTimes", 1));
        return item;
    }

    public static void setScreenOnTime(long time) {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putLong("ScreenOnTime", time);
        mEditor.apply();
    }

    public static long getScreenOnTime() {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Returns 0 when no screen-on time was stored.
        return mPreferences.getLong("ScreenOnTime", 0);
    }

    public static void setProtectTime(int time) {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        // The int is widened and stored as a long so it matches the getLong in getProtectTime;
        // reading it with getInt would throw ClassCastException.
        mEditor.putLong("ProtectTime", time);
        mEditor.apply();
    }

    public static long getProtectTime() {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Returns 0 when unset.
        return mPreferences.getLong("ProtectTime", 0);
    }

    public static void setAdEnabled(boolean adEnabled) {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        Editor mEditor = mPreferences.edit();
        mEditor.putBoolean("adenable", adEnabled);
        mEditor.apply();
    }

    public static boolean isAdEnabled() {
        SharedPreferences mPreferences = AppContext.getAppContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Ads count as enabled until setAdEnabled stores false.
        return mPreferences.getBoolean("adenable", true);
    }

}
