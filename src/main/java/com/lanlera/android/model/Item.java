/*
 * Mutable holder pairing a name with an int count; the fields stay null and 0 until set.
 */
package com.lanlera.android.model;

public class Item {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
