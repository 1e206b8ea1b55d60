/*
 * The result screen shown after a quick boost, with the memory boost title and ad position 8.
 */
package com.cynerix.esdi.turbo.clean.comm;

import com.cynerix.esdi.turbo.clean.R;

public class TcQuickFinishActivity extends CleanResultActivity {

    @Override
    public int getTitleRes() {
        return R.string.memory_boost;
    }

    @Override
    public void setupData() {
    }

    @Override
    public int getAdPosition() {
        return 8;
    }
}
