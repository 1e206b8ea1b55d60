/*
 * Returns a new one-element list each call, holding a directory path decoded through
 * StringDecryptor.
 */
package com.cynerix.esdi.turbo.clean.cache;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public final class CacheDirList {
	public static List<String> getCacheDirs() {
		ArrayList<String> cacheDirs = new ArrayList<>();
		cacheDirs.add(StringDecryptor.decrypt(""));
		return cacheDirs;
	}
}
