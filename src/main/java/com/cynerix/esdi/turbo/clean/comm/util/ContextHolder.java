/*
 * init stores the given Context in a static field and builds a LocationInfoBean from it; calling
 * it again replaces both.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;

public class ContextHolder {

    private static Context appContext;
    private static LocationInfoBean locationInfo;

    public static void init(Context context){
        appContext = context;
        locationInfo = new LocationInfoBean(appContext);
    }
}
