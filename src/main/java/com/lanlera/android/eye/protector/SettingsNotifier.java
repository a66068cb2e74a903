/*
 * Observable whose notifyChange marks itself changed first, since notifyObservers sends nothing
 * otherwise.
 */
package com.lanlera.android.eye.protector;

import java.util.Observable;

public class SettingsNotifier extends Observable {

    public void notifyChange(Object obj) {
        this.setChanged();
        notifyObservers(obj);
    }

}
