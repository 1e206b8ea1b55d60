/*
 * Holds one cached table row, with one field per CacheDbHelper column.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class CacheRow {
	public String key = StringDecryptor.decrypt("");
	public String value = "";
	public int type = 0;
	public int time = 0;
	public int source = 0;
	public int state = 0;
	
	/**
	 * The second argument sets source and the third sets time. state always starts at 0.
	 */
	public CacheRow(int i,int s,int t){
		type = i;
		time = t;
		source = s;
		state = 0;
	}
	
	public CacheRow(){
		super();
	}
}
