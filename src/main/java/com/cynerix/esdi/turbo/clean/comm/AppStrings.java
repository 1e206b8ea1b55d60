/*
 * Holds string constants for the rest of the app, most of them produced by passing a literal
 * through StringDecryptor.decrypt while the class is initialized. The values cover generic slots,
 * a preferences name, a package-change action and a set of event names. Three fields at the end
 * re-export the preferences name under other spellings. Apart from the one non-final field,
 * nothing here changes after class initialization.
 */
package com.cynerix.esdi.turbo.clean.comm;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class AppStrings {

    /**
     * Static fields run in the order they appear, the first time any code touches AppStrings, so
     * each decrypt call below runs once per class load. If any of them throws, the JVM raises
     * ExceptionInInitializerError, and every later use of the class fails with
     * NoClassDefFoundError.
     */
    public final static String stringA3 = StringDecryptor.decrypt(
            "");

    public final static String stringB = StringDecryptor.decrypt(
            "");

    public final static String stringC = StringDecryptor.decrypt(
            "");

    public final static String stringD = StringDecryptor.decrypt(
            "");

    public final static String stringE = StringDecryptor.decrypt(
            "");

    public final static String stringF = StringDecryptor.decrypt(
            "");

    public final static String stringG = StringDecryptor.decrypt(
            "");

    public final static String stringH = StringDecryptor.decrypt(
            "");

    public final static String stringI = StringDecryptor.decrypt(
            "");

    public final static String stringJ = StringDecryptor.decrypt(
            "");

    public final static String stringK = StringDecryptor.decrypt(
            "");

    public final static String stringL = StringDecryptor.decrypt(
            "");

    public final static String stringM = StringDecryptor.decrypt(
            "");

    public final static String stringN = StringDecryptor.decrypt(
            "");

    public final static String stringO = StringDecryptor.decrypt(
            "");

    public final static String stringP = StringDecryptor.decrypt(
            "");

    public final static String stringQ = StringDecryptor.decrypt(
            "");

    public final static String stringR = StringDecryptor.decrypt(
            "");

    public final static String stringS = StringDecryptor.decrypt(
            "");

    public final static String stringT = StringDecryptor.decrypt(
            "");

    public final static String stringU = StringDecryptor.decrypt(
            "");

    public final static String stringV = StringDecryptor.decrypt(
            "");

    public final static String stringW = StringDecryptor.decrypt(
            "");

    public final static String stringX = StringDecryptor.decrypt(
            "");

    public final static String stringY = StringDecryptor.decrypt(
            "");

    public final static String stringZ = StringDecryptor.decrypt(
            "");

    public final static String stringCapA = StringDecryptor.decrypt(
            "");

    public final static String stringCapB = StringDecryptor.decrypt(
            "");

    public final static String stringCapC = StringDecryptor.decrypt(
            "");

    /**
     * Unlike its neighbours, this field is neither final nor decrypted. It starts as the literal,
     * and any code can reassign it at runtime, so readers see whatever value was written last.
     */
    public static String stringCapD = "";

    public final static String stringCapE = StringDecryptor.decrypt(
            "");

    public final static String stringCapF = StringDecryptor.decrypt(
            "");

    public final static String stringCapG = StringDecryptor.decrypt(
            "");

    public final static String stringCapH = StringDecryptor.decrypt(
            "");

    public final static String stringCapI = StringDecryptor.decrypt(
            "");

    public final static String stringCapJ = StringDecryptor.decrypt(
            "");

    public final static String stringCapK = StringDecryptor.decrypt(
            "");

    public final static String stringCapL = StringDecryptor.decrypt(
            "");

    public final static String stringCapM = StringDecryptor.decrypt(
            "");

    public final static String stringCapN = StringDecryptor.decrypt(
            "");

    /**
     * Fields set from a method call are not compile-time constants. Unlike a plain literal, they
     * are read at runtime rather than inlined into other classes, and they cannot serve as case
     * labels in a switch.
     */
    public final static String prefsName = StringDecryptor.decrypt(
            "");

    public final static String packageChangeAction = StringDecryptor.decrypt(
            "");

    public final static String lockSwitchEvent = StringDecryptor.decrypt(
            "");

    /**
     * Like the other event names, this value is only fixed once decrypt has run during class
     * initialization, so it cannot be compared by reference with a literal written elsewhere.
     */
    public final static String EVENT_BOOST = StringDecryptor.decrypt(
            "");

    public final static String EVENT_JUNK_CLEAN = StringDecryptor.decrypt(
            "");

    public final static String eventPrimaryToMain = StringDecryptor.decrypt(
            "");

    public final static String eventPrimaryToPb = StringDecryptor.decrypt(
            "");

    public final static String eventPrimaryToJc = StringDecryptor.decrypt(
            "");

    public final static String eventPrimaryToAppManage = StringDecryptor.decrypt(
            "");

    public final static String eventSecondaryToPb = StringDecryptor.decrypt(
            "");

    public final static String eventSecondaryToJc = StringDecryptor.decrypt(
            "");

    public final static String eventSecondaryToAppManage = StringDecryptor.decrypt(
            "");

    public final static String eventOtherSource = StringDecryptor.decrypt(
            "");

    public final static String eventStartup = StringDecryptor.decrypt(
            "");

    /**
     * These three aliases must stay below prefsName, because Java rejects a static initializer
     * that reads a later field by its simple name. All three hold the very same String reference
     * as prefsName.
     */
    public final static String PREFS_NAME = prefsName;

    public final static String prefsFile = prefsName;

    public final static String prefsFileName = prefsName;

}
