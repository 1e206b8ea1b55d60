/*
 * Overrides only the hook getFinishTarget, so the parent's flow stays the same except for which
 * class it opens when done.
 */
package com.cynerix.esdi.turbo.clean.lock;

import com.cynerix.esdi.turbo.clean.comm.TcQuickCleanActivity;

/**
 * The clean run when the phone is unlocked: the quick clean, going on to its own finish screen.
 */
public class TcUnLockCleanActivity extends TcQuickCleanActivity {

    @Override
    protected Class<?> getFinishTarget() {
        return TcUnlockFinishActivity.class;
    }
}
