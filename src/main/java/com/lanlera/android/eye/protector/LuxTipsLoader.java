/*
 * Loads the lux_tips string array from resources once, at construction, and keeps it together with
 * the context.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;

public class LuxTipsLoader {


    private Context context;
    private String[] tipTexts;


    public LuxTipsLoader(Context context) {
        this.context = context;
        this.tipTexts = context.getResources().getStringArray(R.array.lux_tips);
    }


}
