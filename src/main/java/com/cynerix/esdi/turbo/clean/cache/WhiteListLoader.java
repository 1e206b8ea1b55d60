/*
 * Rebuilds a list of JunkInfo entries from a JSON array stored as a string in SharedPreferences.
 * Activities read the application's preferences through TcApplication.getPrefs, and services open
 * a named preferences file. Each array element becomes one JunkInfo with its name, path, boolean
 * flags and an optional package list. The result is empty when nothing is stored, and entries read
 * before a parse error are kept.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.frtd.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public final class WhiteListLoader {

    public static ArrayList<JunkInfo> loadItems(final Context context) {
        final ArrayList<JunkInfo> items = new ArrayList<>();
        SharedPreferences preferences = null;
        // This decoded default also serves as a marker: when the stored string equals it, parsing
        // is skipped and an empty list is returned.
        String whiteListArrayString = StringDecryptor.decrypt("");
        // Callers must pass an Activity or a Service, since any other context leaves preferences
        // null before getString runs.
        if (context instanceof Activity) {
            preferences = ((TcApplication) ((Activity) context).getApplication()).getPrefs();
        } else if (context instanceof Service) {
            preferences = context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        }
        String listArray = preferences.getString(StringDecryptor.decrypt(""), whiteListArrayString);
        if (!listArray.equals(whiteListArrayString)) {
            try {
                final JSONArray array = new JSONArray(listArray);
                for (int i = 0; i < array.length(); i++) {
                    final JunkInfo info = new JunkInfo();
                    info.name = array.getJSONObject(i).optString(StringDecryptor.decrypt(""));
                    info.path = array.getJSONObject(i).optString(StringDecryptor.decrypt(""));
                    // optBoolean yields false for a missing key, so absent flags read as false; in
                    // the same way, optString gives an empty name or path.
                    info.selected = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));
                    info.systemApp = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));
                    info.cached = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));
                    info.ignored = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));
                    info.blocked = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));
                    info.hidden = array.getJSONObject(i).optBoolean(StringDecryptor.decrypt(""));

                    // The package list is read only when its key is present; otherwise
                    // info.packages keeps the value JunkInfo gives it.
                    if (array.getJSONObject(i).opt(StringDecryptor.decrypt("")) != null) {

                        final JSONArray packages = array.getJSONObject(i).getJSONArray(StringDecryptor.decrypt(""));

                        final ArrayList<String> pkgList = new ArrayList<>();
                        for (int j = 0; j < packages.length(); ++j) {
                            // Empty or missing entries are dropped, so only non-empty package
                            // names reach pkgList.
                            if (!TextUtils.isEmpty(packages.optString(j)))
                                pkgList.add(packages.optString(j));
                        }

                        info.packages = pkgList;
                    }
                    items.add(info);
                }
            } catch (Exception e) {
                // A JSON error ends the loop, and the entries added before it still remain in the
                // returned list.
                e.printStackTrace();
            }
        }
        return items;
    }
}
