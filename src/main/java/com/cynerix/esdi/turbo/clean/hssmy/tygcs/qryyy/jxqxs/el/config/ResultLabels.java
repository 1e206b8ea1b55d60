/*
 * Turns a CacheRow into a display label in two steps. describe picks a helper from the row's
 * source field, and that helper picks a String from the row's type field. Labels are either
 * AppConfig constants or literals in this class. Any source or type value not listed falls through
 * to null, so callers must handle a null label. describeSpecial, describeFlag, describeCustom and
 * describeExtra always return null.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheRow;

/**
 * 对运算结果添加标签
 */

public class ResultLabels {

    /**
     * Sources 1, 4 to 7, 10 and anything above 14 have no case, so they return null without the
     * type being read. For example, source 11 with type 22 goes to describeTag and gives
     * AppConfig.labelU.
     */
    public static String describe(CacheRow item) {
        String label = null;
        switch (item.source) {
            case 0:
                label = describeSpecial(item);
                break;
            case 2:
                label = describeCategoryLabel(item);
                break;
            case 3:
                label = describeKind(item);
                break;
            case 8:
                label = describeFlag(item);
                break;
            case 9:
                label = describeStatus(item);
                break;
            case 11:
                label = describeTag(item);
                break;
            case 12:
                label = describeCustom(item);
                break;
            case 13:
                label = describeExtra(item);
                break;
            case 14:
                label = describeCategory(item);
                break;
        }
        return label;
    }

    /**
     * Used for source 0 and returns null for every type.
     */
    private static String describeSpecial(CacheRow item) {
        return null;
    }

    /**
     * Used for source 14; puts types into three groups, each with its own literal. For example,
     * type 14 and type 39 share the first group, while an unlisted type such as 7 or 12 gives
     * null.
     */
    private static String describeCategory(CacheRow item) {
        String label = null;
        switch (item.type) {
            case 1:
            case 2:
            case 3:
            case 14:
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 39:
                label = "";
                break;

            case 4:
            case 6:
            case 9:
            case 10:
                label = "";
                break;

            case 5:
            case 11:
            case 13:
            case 15:
            case 24:
            case 25:
            case 26:
            case 27:
            case 40:
                label = "";
                break;

        }
        return label;
    }

    /**
     * Used for source 2. Types 2, 4 and 20 to 23 all map to labelH. Type 14 maps to labelK, which
     * equals labelJ, so it gets the same label as types 28 to 32. Types 39 and 40 have no case and
     * give null.
     */
    private static String describeCategoryLabel(CacheRow item) {
        String label = null;
        switch (item.type) {
            case 1:
                label = AppConfig.labelG;
                break;
            case 2:
            case 20:
            case 21:
            case 22:
            case 23:
                label = AppConfig.labelH;
                break;
            case 3:
                label = AppConfig.labelI;
                break;
            case 4:
                label = AppConfig.labelH;
                break;
            case 5:
            case 24:
                label = AppConfig.labelL;
                break;
            case 6:
            case 9:
                label = AppConfig.labelF;
                break;
            case 10:
                label = AppConfig.labelI;
                break;
            case 11:
            case 13:
            case 25:
            case 26:
            case 27:
                label = AppConfig.labelM;
                break;
            case 14:
                label = AppConfig.labelK;
                break;
            case 15:
                label = AppConfig.labelN;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                label = AppConfig.labelJ;
                break;
        }
        return label;
    }

    /**
     * Used for source 3. Unlike describeCategoryLabel, it has no case for type 4, so that type
     * gives null here.
     */
    private static String describeKind(CacheRow item) {
        String label = null;
        switch (item.type) {
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                label = "";
                break;

            case 2:
            case 20:
            case 21:
            case 22:
            case 23:
                label = "";
                break;

            case 3:
                label = "";
                break;

            case 5:
            case 13:
            case 24:
            case 25:
            case 26:
            case 27:
                label = "";
                break;

            case 6:
            case 14:
                label = "";
                break;

            case 9:
                label = "";
                break;

            case 10:
                label = "";
                break;

            case 11:
                label = "";
                break;

            case 15:
                label = "";
                break;
        }

        return label;
    }

    /**
     * Used for source 8. The switch has no cases, so every type gives null.
     */
    private static String describeFlag(CacheRow item) {
        String label = null;
        switch (item.type) {
        }
        return label;
    }

    /**
     * Used for source 9. Types 4, 11, 15, 20 to 23, 25 to 27, 39 and 40 have no case and give
     * null.
     */
    private static String describeStatus(CacheRow item) {
        String label = null;
        switch (item.type) {
            case 1:
                label = "";
                break;
            case 2:
                label = "";
                break;
            case 3:
                label = "";
                break;
            case 5:
            case 13:
            case 24:
                label = "";
                break;
            case 6:
            case 14:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                label = "";
                break;
            case 9:
                label = "";
                break;
            case 10:
                label = "";
                break;
        }

        return label;
    }

    /**
     * Used for source 11. Type 4 is the only listed type that gets a literal; the others get
     * AppConfig constants. Types 2 and 22 share labelU, while 20, 21 and 23 go with 9 and 39 to
     * labelQ.
     */
    private static String describeTag(CacheRow item) {
        String label = null;
        switch (item.type) {
            case 1:
            case 14:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                label = AppConfig.labelT;
                break;

            case 2:
            case 22:
                label = AppConfig.labelU;
                break;
            case 3:
                label = AppConfig.labelV;
                break;

            case 4:
                label = "";
                break;
            case 5:
            case 24:
            case 25:
            case 26:
            case 27:
            case 40:
                label = AppConfig.labelO;
                break;

            case 6:
                label = AppConfig.labelS;
                break;
            case 9:
            case 20:
            case 21:
            case 23:
            case 39:
                label = AppConfig.labelQ;
                break;

            case 10:
                label = AppConfig.labelR;
                break;

            case 11:
            case 13:
            case 15:
                label = AppConfig.labelP;
                break;

        }
        return label;
    }

    /**
     * Used for source 12 and returns null for every row.
     */
    private static String describeCustom(CacheRow item) {
        String label = null;

        return label;
    }

    /**
     * Used for source 13. The switch is empty, so the result is always null.
     */
    private static String describeExtra(CacheRow item) {
        String label = null;

        switch (item.type) {

        }

        return label;
    }

}
