/*
 * Checks when TcJCActivity's junk scan shows its results. The test subscribes to the default
 * EventBus, posts ValueHolder done signals, drains the main looper and counts ResultReadyEvent
 * deliveries. Static scanFlags and a saved timestamp set up the reopening case, and the last test
 * inspects the receivers left after TcLocalService is destroyed.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.cache.RefreshScheduler;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.model.ValueHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.frtd.model.ResultReadyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class ScanDoneTest {

    /**
     * Starts at 0 in each test, since JUnit makes a new instance for every test method.
     */
    private int resultsShown;

    /**
     * With the default thread mode this runs on the thread that posts the event.
     */
    @Subscribe
    public void onResults(ResultReadyEvent event) {
        resultsShown++;
    }

    @Test
    public void theFiveDoneSignalsAndTheStopShowTheResultsOnce() {
        EventBus.getDefault().register(this);
        TcJCActivity junk = Robolectric.buildActivity(TcJCActivity.class).setup().get();
        // Signals 1 to 4 only: with one still missing, the button must stay off.
        for (int part = 1; part <= 4; part++) {
            EventBus.getDefault().post(new ValueHolder(part));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(junk.findViewById(R.id.junk_clear_bottom_button).isEnabled());

        EventBus.getDefault().post(new ValueHolder(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(junk.findViewById(R.id.junk_clear_bottom_button).isEnabled());
        assertEquals(1, resultsShown);

        // the 15 s stop comes too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Still 1: the stop after the fifth signal must not post results a second time.
        assertEquals(1, resultsShown);
    }

    @Test
    public void leavingBeforeTheScanEndsShowsNoResults() {
        EventBus.getDefault().register(this);
        // The screen is destroyed at once, so its 15 s stop fires later on a finished screen.
        Robolectric.buildActivity(TcJCActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        EventBus.getDefault().unregister(this);
        assertEquals(0, resultsShown);
    }

    @Test
    public void aReopeningWithinFiveMinutesOfAWholeScanOpensOneFinishPage() {
        // scanFlags is static, so it is saved here and put back in finally for the other tests.
        boolean[] flags = TcJCActivity.scanFlags;
        TcJCActivity.scanFlags = new boolean[]{true, true, true, true, true};
        // A timestamp of now falls inside the five-minute window.
        AppUtils.saveTimestamp(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        try {
            TcJCActivity junk = Robolectric.buildActivity(TcJCActivity.class).setup().get();
            assertEquals(TcJCFinishActivity.class.getName(), shadowOf(junk).getNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity removes each intent it returns, so null here means there was
            // only one start.
            assertNull(shadowOf(junk).getNextStartedActivity());
        } finally {
            TcJCActivity.scanFlags = flags;
        }
    }

    @Test
    public void aStoppedServiceLeavesNoReceiverBehind() {
        Robolectric.buildService(TcLocalService.class).create().destroy();
        // Matching the simple name anywhere in the class name also catches nested or anonymous
        // classes, such as RefreshScheduler$1.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver.getClass().getName(), wrapper.broadcastReceiver.getClass().getName().contains(RefreshScheduler.class.getSimpleName()));
        }
    }
}
