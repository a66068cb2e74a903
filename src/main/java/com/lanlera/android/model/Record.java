/*
 * Mutable holder pairing a name with a long timestamp; the fields stay null and 0 until their
 * setters run.
 */
package com.lanlera.android.model;

public class Record {
    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
