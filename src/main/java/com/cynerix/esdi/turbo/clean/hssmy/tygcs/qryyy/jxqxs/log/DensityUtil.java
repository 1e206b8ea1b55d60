/*
 * Converts dp to pixels by the screen density, rounded to nearest: 10 dp at density 2.75 gives
 * 27.5 plus 0.5, so 28 px.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
