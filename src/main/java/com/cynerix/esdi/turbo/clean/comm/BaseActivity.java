/*
 * Adds one helper to Activity that colours the whole window by painting its decor view.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.app.Activity;

public class BaseActivity extends Activity {

    public void setBackgroundColor(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }
}
