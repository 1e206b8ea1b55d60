/*
 * Sorts JunkInfo by cacheSize from largest to smallest, so 500 comes before 200 and equal sizes
 * compare as 0.
 */
package com.cynerix.esdi.turbo.clean.cache;

import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import java.util.Comparator;

final class SizeComparator implements Comparator<JunkInfo> {

	@Override
	public int compare(JunkInfo objLeft, JunkInfo objRight) {
		return objLeft.cacheSize > objRight.cacheSize ? -1 : (objLeft.cacheSize < objRight.cacheSize ? 1 : 0);
	}

}
