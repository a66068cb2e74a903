/*
 * Carries one settings change: a string key, an int value and a boolean flag. Observers read the
 * value or the flag depending on the key.
 */
package com.lanlera.android.eye.protector;

public class SettingsEvent {


    private String key;
    private int value;
    private boolean flag;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
