/*
 * Receives the package manager's size result for one package and writes it into its owning
 * JunkScanner's shared fields. On API 14 and later, internal and external cache are summed;
 * earlier versions count only internal cache, and the label gets a system-cache prefix. A package
 * with positive cache is added to the shared items list and reported through notifyNext, unless
 * the owner's scanDone is set. An exception sets scanDone, which blocks further additions by every
 * observer with the same owner.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;

import java.util.List;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final JunkScanner owner;
	long size;
	String packageName;
	private List<JunkInfo> items;

	public PackageSizeObserver(JunkScanner owner, String packageName,List<JunkInfo> items) {
		this.owner = owner;
		this.size = 0L;
		this.packageName = packageName;
		this.items = items;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) {
			owner.junkSize = 0L;
			owner.cachedSize = pStats.cacheSize;
			try {
				if(Build.VERSION.SDK_INT >= 14){
					// For example, cacheSize 2000 and externalCacheSize 3000 give cachedSize 5000,
					// which becomes the item's size and is added to totalSize.
					owner.cachedSize += pStats.externalCacheSize;
					if(owner.cachedSize > 0) {
						JunkInfo junkCurr = new JunkInfo();
						junkCurr.title = AppUtils.getAppLabel(owner.context, packageName);
						junkCurr.name = this.packageName;
						junkCurr.cacheSize = owner.cachedSize;
						if(!owner.scanDone){
							items.add(junkCurr);
							JunkScanner.notifyNext(owner, junkCurr.title);
						}
					}
					owner.totalSize += owner.cachedSize;
				}else{
					if(pStats.cacheSize > 0) {
						JunkInfo junkCurr = new JunkInfo();
						junkCurr.title = AppUtils.getAppLabel(owner.context, packageName);
						junkCurr.name = this.packageName;
						junkCurr.cacheSize = pStats.cacheSize;
						if(!owner.scanDone){
							items.add(junkCurr);
							JunkScanner.notifyNext(owner, owner.context.getString(R.string.system_cache) +junkCurr.title);
						}
					}
					owner.totalSize += pStats.cacheSize;
				}
			}catch (Exception ne){
				owner.scanDone = true;
			}

		// Incremented on every callback, whatever the outcome.
		owner.scannedCount++;
	}
}
