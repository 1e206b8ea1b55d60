/*
 * isDue returns true at most once per interval and records when it did. The interval comes from
 * SettingsStore in seconds, for example 60 becomes 60000 ms; zero or a negative value keeps 30000
 * ms. Because lastFired starts at 0, the first call returns true.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.fetch;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;

public class Throttle {
	
	private long lastFired;
	private long now;
	private long intervalMillis = 30000L;
	
	
	private Context context = null;
	
	public Throttle(Context context, int type){
		long interval = SettingsStore.getIntervalValue(context, type);
		if(interval > 0){
			intervalMillis = interval*1000;
		}
		this.context = context;
	}
	
	
	public boolean isDue(){
		now = System.currentTimeMillis();
		if(now - lastFired >= intervalMillis){
			lastFired = now;
			return true;
		}
		return false;
	}
}
