/*
 * Builds, for one type code, the ordered list of CacheRow entries, each created with that type as
 * its first argument. The second argument only takes the values 0, 2, 3, 11 and 14, which are all
 * case values in ResultLabels.describe.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config;

import java.util.ArrayList;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheRow;

/**
 * 构造type对应的条目列表
 */

public class TypeItemBuilder {
    /**
     * Types with no case, such as 7, 8, 12 or 16 to 19, return an empty list, not null. For
     * example, type 20 gives two rows in call order: (20, 11, 1) and then (20, 14, 3).
     */
    public static ArrayList<CacheRow> buildItems(int type) {
        ArrayList<CacheRow> items = new ArrayList<>();
        switch (type) {
            case 1:
            case 2:
            case 3:
                addItem(items, new CacheRow(type, 11, 1));
                addItem(items, new CacheRow(type, 2, 3));
                addItem(items, new CacheRow(type, 14, 3));
                addItem(items, new CacheRow(type, 3, 3));

                break;
            case 4:
                addItem(items, new CacheRow(type, 0, 1));
                break;
            case 5:
            case 11:
            case 13:
            case 15:
                // Every row in this branch has 4 as its third argument, where types 1 to 3 use 1
                // and 3.
                addItem(items, new CacheRow(type, 11, 4));
                addItem(items, new CacheRow(type, 2, 4));
                addItem(items, new CacheRow(type, 14, 4));
                addItem(items, new CacheRow(type, 3, 4));
                break;
            case 6:
            case 9:
            case 10:
                // Adds the same four rows, in the same order, as the branch for types 1 to 3.
                addItem(items, new CacheRow(type, 11, 1));
                addItem(items, new CacheRow(type, 2, 3));
                addItem(items, new CacheRow(type, 14, 3));
                addItem(items, new CacheRow(type, 3, 3));
                break;


            case 14:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                // Unlike the other branches, the row with 2 comes first, and the row with 11 has 2
                // as its third argument.
                addItem(items, new CacheRow(type, 2, 3));
                addItem(items, new CacheRow(type, 11, 2));
                addItem(items, new CacheRow(type, 14, 3));
                break;

            case 20:
            case 21:
            case 22:
            case 23:
            case 39:
                addItem(items, new CacheRow(type, 11, 1));
                addItem(items, new CacheRow(type, 14, 3));
                break;



            case 24:
            case 25:
            case 26:
            case 27:
            case 40:
                // Same as the branch for types 5, 11, 13 and 15, but without the rows whose second
                // argument is 2 or 3.
                addItem(items, new CacheRow(type, 11, 4));
                addItem(items, new CacheRow(type, 14, 4));
                break;
        }

        return items;
    }

    /**
     * A null list is skipped silently. buildItems always passes a list it has just created, so the
     * check never fires there.
     */
    private static void addItem(ArrayList<CacheRow> items, CacheRow item) {
        if (items != null) {
            items.add(item);
        }
    }
}
