/*
 * A singleton, registered on the default EventBus, that deletes files and controls scans in
 * response to events, each handled on an async thread. A CleanRequestEvent chooses where its paths
 * come from by the item's kind and category, then passes each path to clearFile. clearFile logs
 * the path, then clearDirectory walks the tree breadth-first, deleting files first and directories
 * deepest first. deleteEntry counts each deletion in the shared deletedCount and posts a
 * DeletingEvent every progressInterval deletions. A ScanFinishEvent starts a JunkScanner once the
 * service is ready. ResultReadyEvent and StopScanEvent clear scanTask, so the next start builds a
 * new scanner.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.model.CodeHolder;
import com.cynerix.esdi.turbo.clean.comm.model.ItemList;
import com.cynerix.esdi.turbo.clean.comm.model.StoragePaths;
import com.cynerix.esdi.turbo.clean.comm.model.ValueHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.comm.util.AssetDataLoader;
import com.cynerix.esdi.turbo.clean.comm.util.CacheCleaner;
import com.cynerix.esdi.turbo.clean.comm.util.DeleteLogger;
import com.cynerix.esdi.turbo.clean.comm.util.PathStore;
import com.cynerix.esdi.turbo.clean.frtd.bean.JunkItemNode;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.CleanDoneEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.CleanRequestEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.DeletingEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.GroupCleanEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItemInfo;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkPathList;
import com.cynerix.esdi.turbo.clean.frtd.model.ResultReadyEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ResultsEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.RescanEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanFinishEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanOverdueEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.StopScanEvent;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class JunkCleaner {

	private static JunkCleaner instance = null;
	private static final String TAG = JunkCleaner.class.getSimpleName();
	/**
	 * Static switch: only when true does clearFile log the top-level path and post its progress;
	 * deletion happens either way.
	 */
	public static boolean enabled = false;
	private TcLocalService service;
	JunkItemNode selectedNode = new JunkItemNode();
	/**
	 * Written by the StopScanEvent handler and polled by startScan's wait loop on another thread.
	 */
	private volatile boolean cancelled = false;
	/**
	 * Re-read from prefs at every clean request; when true, clearFile skips logging and
	 * deleteEntry records large files through PathStore.
	 */
	boolean largeFileMode = false;
	AppInfoHelper storage = null;
	JunkScanner scanTask = null;
	List scanResults;
	/**
	 * Reset at each CleanRequestEvent but not at a GroupCleanEvent, so group cleans keep counting
	 * from the last value.
	 */
	private int deletedCount = 0;
	/**
	 * With 10, progress events fire on the 10th, 20th, 30th and later deletions.
	 */
	private int progressInterval = 10;

	private JunkCleaner(TcLocalService service) {
		this.service = service;
		storage = new AppInfoHelper(service);
		scanResults = storage.findJunkDirs();
		// The check stops the instance being registered twice, which EventBus would reject.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		TcApplication cx = ((TcApplication) service.getApplication());
		if(cx.getPrefs().contains(StringDecryptor.decrypt(""))) {
			long lastScanTime;
			try {
				lastScanTime = Long.parseLong(cx.getPrefs().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
			} catch (ClassCastException | NumberFormatException e) {
				// the hidden key is shared with other values: no scan time is known
				lastScanTime = 0;
			}
			long now = System.currentTimeMillis();
			// 259200000 ms = three days
			if(now - lastScanTime > 259200000L) {
				EventBus.getDefault().post(new ScanOverdueEvent());
			}
		}else {
			EventBus.getDefault().post(new ScanOverdueEvent());
		}
	}

	private void clearFile(File f, boolean evt) {
		try {
			// Logging needs all of these: SDK 14 or later, not in large-file mode, the enabled
			// flag set, a non-empty path that differs from the decoded string, and a file that
			// exists.
			if(Build.VERSION.SDK_INT >= 14 && !largeFileMode) {
				if(enabled) {
					String path = f.getAbsolutePath();
					if (!TextUtils.isEmpty(path) && !path.trim().equals(StringDecryptor.decrypt(""))) {
						File ignoreFile = new File(path);
						if (ignoreFile.exists()) {
							// Spaces are removed only from the logged and posted string; the File
							// still uses the original path.
							path = path.replace(" ", "");
							DeleteLogger.logDeletedPath(StringDecryptor.decrypt("") + path);
							deletedCount++;
							// Posts on the first deletion and then every tenth, for example at
							// counts 1, 10 and 20.
							if (evt && (deletedCount % progressInterval == 0 || deletedCount <= 1)) {
								SystemClock.sleep(20);
								this.postDeletedPath(path);
							}
						}
					}
				}
			}
		}catch (Throwable t){
			t.printStackTrace();

		}
		if (f.exists()) {
			this.clearDirectory(f, evt);
		}
	}

	private synchronized void postDeletedPath(String path) {
		DeletingEvent e = new DeletingEvent();
		e.setPath(path);
		EventBus.getDefault().post(e);
	}

	/**
	 * Direct files of root are deleted at once and subdirectories are queued. Each directory taken
	 * from the queue is appended to empties, so the list runs from parents to children. Reversing
	 * that list removes children before their parents, so each directory is already empty when
	 * deleted.
	 */
	private void clearDirectory(File root, boolean evt) {
		LinkedList<File> queue = new LinkedList<>();
		try {
			File[] files = root.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						queue.add(files[i]);
					} else {
						this.deleteEntry(files[i], evt);
					}
				}
				List<File> empties = new LinkedList<File>();
				while(!queue.isEmpty()) {
					File current = queue.removeFirst();
					if (current.isDirectory()) {
						empties.add(current);
						try {
							File[] children = current.listFiles();
							if (children != null) {
								for (int i = 0; i < children.length; i++) {
									if (children[i].isDirectory()) {
										queue.add(children[i]);
									} else {
										deleteEntry(children[i], evt);
									}
								}
							}
						} catch (OutOfMemoryError oom) {
							// Ignore
						}
					}else {
						deleteEntry(current, evt);
					}
				}
				// directories are deleted deepest first, after their files
				for(int i = empties.size(); i > 0; i--) {
					// Directory removals add to deletedCount whether or not delete succeeds.
					deletedCount++;
					empties.get(i-1).delete();
					if(evt) {
						if(deletedCount % progressInterval == 0) {
							SystemClock.sleep(20);
							this.postDeletedPath(empties.get(i-1).getPath());
						}
					}
				}
				queue.clear();
				empties.clear();
				// The root itself is removed last, after everything under it.
				root.delete();
			}else {
				// listFiles returns null for a plain file or an unreadable directory, so root is
				// deleted as a single entry.
				deleteEntry(root, evt);
			}
		}catch (OutOfMemoryError oom) {
			// Ignore
		}
	}
	private void deleteEntry(File f, boolean evt) {
		// The count rises before the delete, so progress spacing follows attempts, but a path is
		// posted only when its delete returned true.
		deletedCount++;
		if(this.largeFileMode) {
			// 512000 bytes is 500 KB; larger files whose path lacks the decoded marker and matches
			// a PathStore suffix have their path saved before deletion.
			if(f.length() > 512000L && !f.getPath().contains(StringDecryptor.decrypt("")) && PathStore.hasMatchingSuffix(f.getPath())) {
				PathStore.savePath(service, f.getPath());
			}
		}
		if(f.delete()) {
			if(evt) {
				if (deletedCount % progressInterval == 0) {
					SystemClock.sleep(20);
					this.postDeletedPath(f.getPath());
				}
			}
		}
	}

	private boolean readLargeFileMode() {
		try {
			return ((TcApplication) service.getApplication()).getPrefs().getBoolean(StringDecryptor.decrypt(""), false);
		} catch (ClassCastException e) {
			// the hidden key is shared with values of other types
			return false;
		}
	}

	/**
	 * The first service passed is kept; later arguments are ignored.
	 */
	public static JunkCleaner getInstance(TcLocalService service) {
		if(instance != null) {
			return instance;
		}else {
			JunkCleaner out = new JunkCleaner(service);
			instance = out;
			return out;
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(CleanRequestEvent event) {
		largeFileMode = readLargeFileMode();
		int cleanMode = event.getMode();
		deletedCount = 0;
		BaseJunk jg = event.getJunk();
		if(((JunkItem)jg.getItem()).kind == 4){
			if(((JunkItem)jg.getItem()).clipboard) {
				((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
			}
			EventBus.getDefault().post(new ItemList(((JunkItem)jg.getItem()).type,0));
		}else if(((JunkItem)jg.getItem()).category == 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CacheCleaner.clearAllCaches(service);
			if(cleanMode == 1) {
				this.postDeletedPath(((JunkItem)jg.getItem()).path);
			}
		}else if(jg instanceof JunkGroup){
			for(JunkItemInfo node : ((JunkGroup)jg).getItems()) {
				if(node == null){
					continue;
				}
				// Multi-path nodes are cleaned without progress events, even in mode 1.
				if(node.multiPath){
					for(String path : node.pathList){
						clearFile(new File(path), false);
					}
				}else if(node.path != null) {
					if(cleanMode == 1) {
						clearFile(new File(node.path), true);
					}else {
						clearFile(new File(node.path), false);
					}
				}
			}

		}else if(((JunkItem)jg.getItem()).kind == 5) {
			// jg is cast to JunkPathList here; empty path strings are skipped.
			for(String path : ((JunkPathList)jg).getPaths()) {
				if ("".equals(path)) continue;
				if (cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				} else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 2 && ((JunkItem)jg.getItem()).folderPaths != null) {
			for(String path : ((JunkItem)jg.getItem()).folderPaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 4 && ((JunkItem)jg.getItem()).rulePaths != null) {
			for(String path : ((JunkItem)jg.getItem()).rulePaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 41 && ((JunkItem)jg.getItem()).rulePaths != null) {
			for(String path : ((JunkItem)jg.getItem()).rulePaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 5 && ((JunkItem)jg.getItem()).logPaths != null) {
			for(String path : ((JunkItem)jg.getItem()).logPaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 7 && ((JunkItem)jg.getItem()).systemCachePaths != null) {
			for(String path : ((JunkItem)jg.getItem()).systemCachePaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(((JunkItem)jg.getItem()).category == 6 && ((JunkItem)jg.getItem()).tempPaths != null) {
			for(String path : ((JunkItem)jg.getItem()).tempPaths) {
				if(cleanMode == 1) {
					this.postDeletedPath(path);
					clearFile(new File(path), true);
				}else {
					clearFile(new File(path), false);
				}
			}
		}else if(jg != null && jg.getItem() != null && ((JunkItem)jg.getItem()).path != null){
			if(cleanMode == 1) {
				this.postDeletedPath(((JunkItem)jg.getItem()).path);
			}
			clearFile(new File(((JunkItem)jg.getItem()).path), true);

		}
		// Kind 4 is left out because it announces completion with the ItemList posted above.
		if(cleanMode == 1 && ((JunkItem)jg.getItem()).kind != 4){
			EventBus.getDefault().post(new CleanDoneEvent());
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(GroupCleanEvent event) {
		JunkGroup jg = event.getGroup();
		largeFileMode = readLargeFileMode();
		for(JunkItemInfo node : jg.getItems()) {
			if(node == null){
				continue;
			}
			if(node.multiPath){
				for(String path : node.pathList){
					clearFile(new File(path), false);
				}
			}else if(node.path != null) {
				clearFile(new File(node.path), false);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(RescanEvent event) {
		EventBus.getDefault().post(new ResultsEvent());
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(ResultReadyEvent event) {
		// Clearing scanTask lets the next ScanFinishEvent build a fresh scanner.
		scanTask = null;
	}

	/**
	 * Synchronized, so two concurrent ScanFinishEvents cannot both create a scanner. The wait loop
	 * holds this monitor, but the StopScanEvent handler is not synchronized, so it can still set
	 * cancelled and end the wait.
	 */
	private synchronized void startScan() {
		cancelled = false;
		if(scanTask == null) {
			TcApplication app = (TcApplication) service.getApplicationContext();
			// With no application object, the scan gets an empty selection.
			HashSet<String> selectedGroups = app == null ? new HashSet<>() : app.getSelectedSet();
			// wait until the service is ready, unless the scan is stopped meanwhile
			while(!service.isCacheReady() || !service.isMonitorActive()) {
				if(cancelled) {
					return;
				}
				SystemClock.sleep(20);
			}
			// The scanner is created and started while holding AssetDataLoader's lock, so both
			// steps are serialized with other code holding that lock.
			synchronized (AssetDataLoader.getInstance().getLock()) {
				this.scanTask = new JunkScanner(service, this.scanResults,
					service.getMonitorInfo().getKeyedEntries(),
					selectedGroups,
					service.getPackageSet(),
					service.getCacheMap(),
					service.getMonitorInfo().getPrimaryItems(),
					service.getMonitorInfo().getSecondaryRecords());
				this.scanTask.start();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(ScanFinishEvent event) {
		startScan();
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public final void onEventAsync(StopScanEvent event) {
		cancelled = true;
		if(scanTask != null) {
			scanTask.stop();
		}else {
			EventBus.getDefault().post(new ValueHolder(5));
			EventBus.getDefault().post(new ValueHolder(3));
			EventBus.getDefault().post(new ValueHolder(4));
			EventBus.getDefault().post(new ValueHolder(2));
			EventBus.getDefault().post(new StoragePaths());
			EventBus.getDefault().post(new CodeHolder(2));
		}
		scanTask = null;
	}
}
