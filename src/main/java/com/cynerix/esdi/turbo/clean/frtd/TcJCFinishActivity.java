/*
 * Fills the shared result screen with the junk-clean title, ad position 3 and a size value.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

/**
 * 垃圾清理完成界面
 */
public class TcJCFinishActivity extends CleanResultActivity {

    @Override
    public int getTitleRes() {
        return R.string.junk_clean;
    }

    @Override
    public void setupData() {
        // The value is 100 MiB plus the clock modulo 300 MiB, so it always falls in [100 MiB, 400
        // MiB).
        long randomJunkSize = 1048576L * 100L + System.currentTimeMillis() % (300L * 1048576L);
        TcApplication.getInstance().setStartTime(randomJunkSize);
    }

    @Override
    public int getAdPosition() {
        return 3;
    }

}
