/*
 * Membership tests on integer type codes. The special set equals the types that TypeItemBuilder
 * builds three rows for, and the category set equals the third group in
 * ResultLabels.describeCategory.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config;

import java.util.ArrayList;

public class TypeCheck {
    /**
     * Filled on the first isSpecialType call. contains compares boxed Integer values by equality,
     * so any int with a listed value matches.
     */
    private static final ArrayList<Integer> specialTypes = new ArrayList<>();

    public static boolean isSpecialType(int type) {
        if (specialTypes.size() == 0) {
            specialTypes.add(14);
            specialTypes.add(28);
            specialTypes.add(29);
            specialTypes.add(30);
            specialTypes.add(31);
            specialTypes.add(32);
        }
        return specialTypes.contains(type);
    }

    public static boolean isCategoryType(int type) {
        return type == 5 || type == 11 || type == 15 || type == 13 || type == 25 ||
                type == 26 || type == 27 || type == 24 || type == 40;
    }
}
