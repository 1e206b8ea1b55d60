/*
 * Gives a display size for a junk group: the sum of its items' sizes, formatted by
 * StringUtils.formatSize.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkGroupInfo;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;

public class JunkFormatter {

    public static String formatJunkSize(JunkListGroup junkGroup, String defaultStrl, Context ctx) {
        String result = defaultStrl;
        // When the group has no JunkGroupInfo, the caller's default string is returned and the
        // items are not summed. Each item must wrap a JunkItem, or the cast throws.
        JunkGroupInfo groupInfo = (JunkGroupInfo) junkGroup.getInfo();

        if (groupInfo != null) {
            long size = 0;
            for (BaseJunk j : junkGroup.items) {
                size += ((JunkItem) j.getItem()).size;
            }
            result = StringUtils.formatSize(ctx, size);
        }
        return result;
    }

}
