/*
 * Reads one JSON string from the app's preference file when the object is built, and answers
 * location lookups from it. getLocation calls getRawLocation and falls back to
 * DeviceUtils.getCountryCode when the stored value is empty. A missing, empty or unparsable
 * preference leaves json null, so getRawLocation then returns its default string.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.comm.util.DeviceUtils;
import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationInfoBean implements Serializable{
	
	private JSONObject json;
	public LocationInfoBean(Context context){
	  String obj = (String)AppUtils.getPreference(context.getApplicationContext(),
              AppStrings.prefsFileName, 
			  StringDecryptor.decrypt(""), String.class,"");
	  if(obj !=null && obj.length()>0){		 
		try {
			json = new JSONObject(obj);
		} catch (Exception e) {
			json = null;
		}
	  }    
	}
	
	public String getLocation(){
	  String location = getRawLocation();
	  if(StringUtils.isEmpty(location)){
		 location = DeviceUtils.getCountryCode();
	  }
	  return location;
	}
	
	
	public String getRawLocation(){
		String location = StringDecryptor.decrypt("");
		// Any exception from has or getString is swallowed, so a non-string value still returns
		// the default set on the line above.
		try {
			if(json != null && json.has(StringDecryptor.decrypt("")))
				location = json.getString(StringDecryptor.decrypt(""));
		} catch (Exception e) {
		}
		return location;
	}
	
	
	
}
