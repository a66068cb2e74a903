/*
 * Creates a LuxTipsLoader from its context at construction, which loads the tip strings right
 * away.
 */
package com.lanlera.android.eye.protector;

import android.content.Context;

public class TipManager {


    private Context context;

    private LuxTipsLoader tips;


    public TipManager(Context context) {
        this.context = context;
        this.tips = new LuxTipsLoader(this.context);

    }


}
