/*
 * Turns app and ad lifecycle occurrences into Umeng analytics events, each carrying an attribute
 * map that includes the result of LocationInfoBean.getLocation(). init must run first: it stores
 * the Context and builds the LocationInfoBean that every sending method reads, so a sending call
 * made before init throws a NullPointerException at the location lookup. Three switch lookups map
 * the numeric stage, kind and group codes to text, and those labels are joined into event names.
 * The AdItem methods each send one event named by the ad's kind, then a second one, through
 * logAdDetail, named by its stage.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics;

import android.content.Context;
import android.util.Log;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventReporter {
    /**
     * Every sending method passes this Context to MobclickAgent.onEvent; it is assigned only by
     * init and is public, so other code can read or replace it.
     */
    public static Context context;
    /**
     * Supplies the location attribute attached to each event and stays null until init runs.
     */
    private static LocationInfoBean locationInfo;

    public static final String adRequestEvent = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
    
    /**
     * Must run before any logging call; calling it again replaces both the Context and the
     * LocationInfoBean, so later events use the newest pair.
     */
    public static void init(Context context) {
        EventReporter.context = context;
        locationInfo = new LocationInfoBean(EventReporter.context);
    }

    /**
     * Tag for the Log.e calls in this class, taken from the class's simple name, so renaming the
     * class changes the tag.
     */
    private static final String TAG = EventReporter.class.getSimpleName();

    /**
     * Appended to the uppercased label in the four ad-item methods and in logAdDetail to form
     * their event names.
     */
    public static final String eventSuffix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");

    /**
     * Writes the name to the Android error log without going through DebugLog, then sends the
     * event with a single location attribute.
     */
    public static void logEvent(String name) {
        Log.e(TAG, name);
        HashMap<String, String> map = new HashMap<>();
        // getLocation() is called once per event here, not once in init.
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, name, map);
    }

    /**
     * Works like logEvent, but the log line joins name and value with a decrypted separator, and
     * the map holds the caller's value under its own key, put before the location entry.
     */
    public static void logEventWithValue(String name, String value) {
        Log.e(TAG, name + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + value);
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), value);
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, name, map);
    }

    /**
     * Ends the event names built by logStartEvent; the other stage/kind/group methods put their
     * own suffix fields in the same position.
     */
    public static final String startEventSuffix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");

    /**
     * The event name is stage label, separator, kind label, separator, group label, then the start
     * suffix; for example, logStartEvent(2, 7, 0) uses the stage-2 case and, because neither 7 nor
     * 0 has a case, the default kind and group labels.
     */
    public static void logStartEvent(int stage, int kind, int group) {
        String event = getStageLabel(stage) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getKindLabel(kind)
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getGroupLabel(group) + startEventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, event, map);
    }

    public static final String completeEventSuffix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");

    /**
     * Uses the same name layout as logStartEvent but ends with completeEventSuffix, so the start
     * and the completion of one stage/kind/group combination are reported under separate event
     * names.
     */
    public static void logCompleteEvent(int stage, int kind, int group) {
        String event = getStageLabel(stage) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getKindLabel(kind)
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getGroupLabel(group) + completeEventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, event, map);
    }

    public static final String flagEventSuffix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");

    /**
     * Builds the name like logStartEvent, ending with flagEventSuffix; the flag only decides
     * whether one extra attribute is present.
     */
    public static void logFlagEvent(int stage, int kind, int group, long flag) {
        String event = getStageLabel(stage) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getKindLabel(kind)
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getGroupLabel(group) + flagEventSuffix;
        // Any nonzero flag counts as on, negative values included: flag 5 or -1 adds the string
        // "true" under the flag key, while flag 0 leaves that key out of the map.
        boolean flagOn = flag != 0;
        HashMap<String, String> map = new HashMap<>();
        if (flagOn) {
            map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), "" + flagOn);
        }
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, event, map);
    }

    public static final String valueEventSuffix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");

    /**
     * Uses the same name layout, ending in valueEventSuffix, and stores the caller's value in the
     * attribute map before the location entry.
     */
    public static void logValueEvent(int stage, int kind, int group, String value) {
        String event = getStageLabel(stage) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getKindLabel(kind)
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getGroupLabel(group) + valueEventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), value);
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, event, map);
    }

    public static void logEmptyEvent(int stage, int kind, int group) {
        String event = getStageLabel(stage) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getKindLabel(kind)
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("") + getGroupLabel(group) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("")
                + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
    }

    /**
     * Sends an event named by the ad's uppercased kind label plus eventSuffix, then a second,
     * stage-named event through logAdDetail; the stage comes from ad.getType() and the kind from
     * ad.getKey().getKind().
     */
    public static void logItemShown(AdItem ad) {
        String event = getKindLabel(ad.getKey().getKind()).toUpperCase() + eventSuffix;
        HashMap<String, String> map = new HashMap<>();
        // The first entry joins the location with a decrypted status part, while a separate entry
        // below holds the bare location.
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation() + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), getStageLabel(ad.getType()) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        MobclickAgent.onEvent(context, event, map);
        // Passes logAdDetail this method's own decrypted status string, which logAdDetail reuses
        // in three attributes of the second event.
        logAdDetail(ad, com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
    }

    /**
     * Follows the same two-event pattern as logItemShown, with one extra attribute for ads that
     * are not running.
     */
    public static void logItemDismissed(AdItem ad) {
        String event = getKindLabel(ad.getKey().getKind()).toUpperCase() + eventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation() + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        // This entry is added, with an empty-string value, only when ad.isRunning() returns false;
        // for a running ad the key is absent.
        if (!ad.isRunning()) {
            map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), "");
        }
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), getStageLabel(ad.getType()) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        MobclickAgent.onEvent(context, event, map);
        logAdDetail(ad, com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
    }

    /**
     * Click counterpart of logItemShown, with the same attribute layout and its own decrypted
     * status arguments.
     */
    public static void logItemClicked(AdItem ad) {
        String event = getKindLabel(ad.getKey().getKind()).toUpperCase() + eventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation() + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), getStageLabel(ad.getType()) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        MobclickAgent.onEvent(context, event, map);
        logAdDetail(ad, com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
    }

    /**
     * Adds the caller-supplied value as one more attribute before the stage entry; a null value is
     * stored as-is, because HashMap accepts null values.
     */
    public static void logItemFailed(AdItem ad, String value) {
        String event = getKindLabel(ad.getKey().getKind()).toUpperCase() + eventSuffix;
        HashMap<String, String> map = new HashMap<>();
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation() + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), value);
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), getStageLabel(ad.getType()) + com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
        MobclickAgent.onEvent(context, event, map);
        logAdDetail(ad, com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""));
    }

    /**
     * Second half of each ad-item report: the event is named by the uppercased stage label plus
     * eventSuffix and is always written to the Android error log.
     */
    private static void logAdDetail(AdItem ad, String status) {
        String event = getStageLabel(ad.getType()).toUpperCase() + eventSuffix;
        Log.e(TAG, event);
        HashMap<String, String> map = new HashMap<>();
        // status goes into three attributes: after the location, on its own, and after the kind
        // label, which here is used as returned rather than uppercased; a fourth entry holds the
        // bare location.
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation() + status);
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), status);
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), locationInfo.getLocation());
        map.put(com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt(""), getKindLabel(ad.getKey().getKind()) + status);
        MobclickAgent.onEvent(context, event, map);
    }

    /**
     * Maps a stage code to a label that is decrypted anew on each call; 27 codes have their own
     * cases (1 to 6, 9 to 11, 13 to 15, 20 to 32, 39 and 40).
     */
    public static String getStageLabel(int stage) {
        String prefix;
        switch (stage) {
            case 1:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 2:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 3:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 4:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 5:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 6:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 9:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 10:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 11:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 13:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 14:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 15:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 20:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 21:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 22:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 23:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 24:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 25:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 26:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 27:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 28:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 29:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 30:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 31:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 32:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 39:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 40:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            // Codes without a case, such as 0, 7, 8, 12, 33 or any negative number, all share this
            // one label.
            default:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
        }
        return prefix;
    }

    /**
     * The kind codes with their own label are 0, 2, 3, 8, 9, 11, 12, 13 and 14; callers pass
     * either a raw kind or ad.getKey().getKind().
     */
    public static String getKindLabel(int kind) {
        String prefix;
        switch (kind) {
            case 0:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 2:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 3:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 8:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 9:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 11:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 12:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 13:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 14:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            // Gaps such as 1, 4 to 7 and 10, and any code above 14 or below 0, land here.
            default:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
        }
        return prefix;
    }

    /**
     * Group codes 1 through 4 have their own cases; this label is the last segment before the
     * suffix in the stage/kind/group event names.
     */
    public static String getGroupLabel(int group) {
        String prefix;
        switch (group) {
            case 1:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 2:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 3:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            case 4:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
            // Group 0, group 5 and every other code without a case fall through to this shared
            // label.
            default:
                prefix = com.cynerix.esdi.turbo.clean.StringDecryptor.decrypt("");
                break;
        }
        return prefix;
    }
}
