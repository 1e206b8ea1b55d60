/*
 * Checks that with no ad able to fill in a Robolectric run, the ad cache reports no ad and leaves
 * a container empty. Slots 5 and 32 are prefetched, and twenty seconds of fake main-looper time
 * are run so queued loads or timeouts finish. Then the request path and the show path are both
 * checked to produce nothing.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void noAdFillsSoNothingIsShown() {
        AdCacheService.prefetch(5);
        AdCacheService.prefetch(32);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(AdCacheService.requestAd(5, TcApplication.appContext, null));
        FrameLayout container = new FrameLayout(TcApplication.appContext);
        AdCacheService.showAd(32, container);
        // Idling again lets any delayed insertion into the container run before its child count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(0, container.getChildCount());
    }
}
