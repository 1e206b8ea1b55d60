/*
 * Turns stored cache rows into AdKey entries. loadRecords reads the rows of one type through
 * CacheDbHelper and uses TypeItemBuilder's items when none are stored. loadEntries maps each row
 * through toEntry. Any exception while loading yields null, and loadEntries passes that on as a
 * null list rather than an empty one.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log;

import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheDbHelper;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheRow;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config.ResultLabels;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config.TypeItemBuilder;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.util.ArrayList;

public class LocationLoader{
	/**
	 * Loads stored records of the given type, falling back to built-in items when none are stored.
	 */
	public static ArrayList<CacheRow> loadRecords(int source){
		try{
			CacheDbHelper  cacheDbHelper = new CacheDbHelper(TcApplication.appContext);
			ArrayList<CacheRow> rowsA = cacheDbHelper.queryRecords(source);
			// queryRecords returns an empty list when it fails, so a database error also falls
			// through to the built-in items.
			if(rowsA == null || rowsA.size() <= 0){
				rowsA = TypeItemBuilder.buildItems(source);
			}
			return rowsA;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Converts the records of the given type into entries.
	 */
	public static ArrayList<AdKey> loadEntries(int source){
		ArrayList<CacheRow> list = loadRecords(source);
		ArrayList<AdKey> entries = null;
		if(list!=null){
			entries = new ArrayList<AdKey>();
			for(CacheRow item : list){				
				entries.add(toEntry(item));
			}			
		}
		return entries;
	}
	
	
	/**
	 * source becomes the position and time becomes the subType. An empty value is replaced by a
	 * label that ResultLabels builds from the whole row.
	 */
	private static AdKey toEntry(CacheRow r){
		AdKey e = new AdKey();
		e.setPosition(r.source);
		e.setSubType(r.time);
		String name = r.value;
		if(StringUtils.isEmpty(name)){
			name = ResultLabels.describe(r);
		}
		e.setName(name);
		return e;
	}
	
	
}
