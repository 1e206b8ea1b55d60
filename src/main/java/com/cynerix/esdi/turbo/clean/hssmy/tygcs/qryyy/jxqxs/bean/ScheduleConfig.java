/*
 * Holds five integer settings with defaults, and converts them to and from one string.
 * toConfigString writes the fields in the same order that the string constructor reads them, so a
 * string it produces parses back to the same values.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;

/**
 * Five integer settings, stored together as one delimited string.
 */
public class ScheduleConfig {
	public int state = 2;
	public int offset = 0;
	public int hours = 24;
	public int count = 1;
	public int enabled = 1;
	
	public ScheduleConfig(){}
	
	public ScheduleConfig(String val){
		if(!StringUtils.isEmpty(val)){
			// String.split treats the separator as a regular expression. Any field count other
			// than five leaves all defaults in place. A non-integer field stops parsing, so the
			// fields before it keep their parsed values and the rest keep their defaults.
			String[] array = val.split(StringDecryptor.decrypt(""));
			if(array != null && array.length == 5){
				try{
					state = Integer.valueOf(array[0]);
					offset = Integer.valueOf(array[1]);
					hours = Integer.valueOf(array[2]);
					count = Integer.valueOf(array[3]);
					enabled = Integer.valueOf(array[4]);
				}catch(Exception e){}
			}
		}
	}
	
	public String toConfigString(){
		return state + StringDecryptor.decrypt("") + offset +
				StringDecryptor.decrypt("") + hours + StringDecryptor.decrypt("") + count +
				StringDecryptor.decrypt("") + enabled;
	}
	
	/**
	 * These values must match the field initializers so that a reset object equals a newly built
	 * one.
	 */
	public void reset(){
		state = 2;
		offset = 0;
		hours = 24;
		count = 1;
		enabled = 1;
	}
}
