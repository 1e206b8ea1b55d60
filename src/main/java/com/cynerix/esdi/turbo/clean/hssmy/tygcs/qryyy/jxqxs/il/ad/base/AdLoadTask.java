/*
 * Base for a single ad load request tied to one key. execute calls run only when shouldExecute
 * returns true, which is the default. The manager sets priority to the ad type before the task
 * runs.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;

public abstract class AdLoadTask {
    protected AdKey key;
    protected int priority;
    public AdLoadTask(AdKey key) {
        this.key = key;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public AdKey getKey() {
        return key;
    }

    public boolean hasValidKey() {
        // A key whose name is empty counts as invalid; the manager then skips to the next key.
        return !StringUtils.isEmpty(key.getName());
    }

    public long getDelay() {
        return 0;
    }

    public void execute(Context context, AdLoadListener listener) {
        if(shouldExecute()) {
            run(context, listener);
        }
    }

    public abstract void run(Context context, AdLoadListener listener);

    public boolean shouldExecute() {
        return true;
    }
}
