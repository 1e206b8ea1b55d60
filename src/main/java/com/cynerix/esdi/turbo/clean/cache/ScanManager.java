/*
 * A singleton whose first creation clears the app's enabled flag and starts a thread that loads
 * rule data through AssetDataLoader.load. When the load returns or throws, finished is set and the
 * flag is switched back on. Callers can poll isFinished and reach the loader through getScanner.
 */
package com.cynerix.esdi.turbo.clean.cache;

import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.util.AssetDataLoader;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

public final class ScanManager {
	private static ScanManager instance = null;
	private boolean finished = true;
	private TcLocalService service;
	private TcApplication app = null;
	private AssetDataLoader scanner;

	private ScanManager(TcLocalService service) {
		this.service = service;
		this.app = ((TcApplication)service.getApplication());
		finished = false;
		app.setEnabledFlag(false);
		scanner = new AssetDataLoader();
		new Thread(new ScanRunner(this)).start();
	}

	private final void runScan() {
		try {
			finished = false;
			scanner.load(service);
		}catch (Exception e){
			// without its rule asset the scan goes on with the rules it has
		}
		// Reached after failures too, so a failed load still re-enables the app.
		finished = true;
		app.setEnabledFlag(true);
	}

	public static ScanManager getInstance(TcLocalService cs) {
		if(instance != null) {
			return instance;
		}

		instance = new ScanManager(cs);
		return instance;
	}

	final class ScanRunner implements Runnable {
		final ScanManager owner;

		ScanRunner(ScanManager owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.runScan();
		}
	}

	public final AssetDataLoader getScanner() {
		return scanner;
	}

	public final boolean isFinished() {
		return finished;
	}
}
