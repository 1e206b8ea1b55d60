/*
 * Customizes the shared clean-result screen with a title string, a fixed ad position and an
 * end-time value written to the application singleton during setup.
 */
package com.cynerix.esdi.turbo.clean.outer;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

public class TcOutCleanFinishActivity extends CleanResultActivity {
    @Override
    public int getTitleRes() {
        return R.string.outclean;
    }

    @Override
    public void setupData() {
        // The value is 10,485,760 plus the clock modulo 104,857,600, so it always falls in the
        // range 10,485,760 up to but not including 115,343,360.
        TcApplication.getInstance().setEndTime(1048576L * 10
                + System.currentTimeMillis()
                % (1048576L * 100));
    }

    @Override
    public int getAdPosition() {
        return 9;
    }
}
