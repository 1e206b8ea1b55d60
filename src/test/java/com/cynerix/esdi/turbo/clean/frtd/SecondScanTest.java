/*
 * Runs the junk scan twice in one test. With two installed apps shown as running processes and
 * text on the clipboard, the first scan's group at index 4 has three rows. After its clean is
 * started and the clipboard text is gone, a new scan must list just the two apps, none marked as
 * clipboard.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import static com.cynerix.esdi.turbo.clean.frtd.JunkCleanTest.scanned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;

import com.cynerix.esdi.turbo.clean.BoostTest;
import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

// a class of its own: each test class runs in a new process
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class SecondScanTest {

    private final ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);

    @Test
    public void aSecondScanListsTheRunningAppsAgainAndEndsByItsDoneSignals() throws Exception {
        BoostTest.install("com.example.first", "First app", 0);
        BoostTest.install("com.example.second", "Second app", 0);
        ActivityManager activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // Process ids 101 and 102 make both packages appear as running.
        shadowOf(activityManager).setProcesses(Arrays.asList(BoostTest.process("com.example.first", 101), BoostTest.process("com.example.second", 102)));
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "a copied line"));
        // The service is created and never destroyed, so it stays up for both scans.
        Robolectric.buildService(TcLocalService.class).create();
        TcJCActivity first = scanned();
        assertEquals(3, ((JunkListGroup) first.junkGroups.get(4)).getItems().size());
        first.findViewById(R.id.junk_clear_bottom_button).performClick();
        // Lets the click's start run, so that getNextStartedActivity below returns its intent.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(ClCleaningJunkActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        // Polls up to 100 times at 50 ms each, about 5 s, for the clipboard text to be cleared;
        // the test goes on even if it never is.
        for (int i = 0; i < 100 && clipboard.hasText(); i++) {
            Thread.sleep(50);
        }

        // the screen's clock stands still: only the scan's own done signals end it
        List<BaseJunk> running = ((JunkListGroup) scanned().junkGroups.get(4)).getItems();
        // Two rows, one fewer than before, once the clipboard no longer has text.
        assertEquals(2, running.size());
        for (BaseJunk row : running) {
            assertFalse(((JunkItem) row.getData()).clipboard);
        }
    }
}
