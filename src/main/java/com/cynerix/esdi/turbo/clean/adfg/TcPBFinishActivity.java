/*
 * Result screen shown after the boost: it gives the memory-boost title and ad position 2, and
 * records an end time from the clock between 10485760 and 115343359.
 */
package com.cynerix.esdi.turbo.clean.adfg;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

public class TcPBFinishActivity extends CleanResultActivity
{
    @Override
    public int getTitleRes() {
        return R.string.memory_boost;
    }

    @Override
    public void setupData() {
        TcApplication.getInstance().setEndTime(10485760L + System.currentTimeMillis() % 104857600L);
    }

    @Override
    public int getAdPosition() {
        return 2;
    }
}
