/*
 * Result screen for the unlock clean: it supplies its title, leaves setupData empty, and returns
 * ad position 12.
 */
package com.cynerix.esdi.turbo.clean.lock;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;

public class TcUnlockFinishActivity extends CleanResultActivity {

    @Override
    public int getTitleRes() {
        return R.string.unlock_clean;
    }

    @Override
    public void setupData() {
    }

    @Override
    public int getAdPosition() {
        return 12;
    }
}
