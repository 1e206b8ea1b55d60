/*
 * Covers the phone-boost flow from the scanned process list through the kill to the rocket
 * animation and the result screen. scanned() installs a labelled user package and a system
 * package, gives the shadow activity manager one running process for each and starts the local
 * service before opening the boost screen. The tests then read rows as JunkInfo items, press boost
 * and poll for the next started activity. The shadow activity manager's background package records
 * which package was killed. The rocket screen is built from the captured intent and driven by
 * focus changes, which start its animation.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cynerix.esdi.turbo.clean.adfg.TcDefaultBoostAct;
import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.adfg.TcPBFinishActivity;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    /**
     * Shared by the tests and scanned(); its shadow both supplies the running processes and
     * records the last package killed in the background.
     */
    private final ActivityManager activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);

    @Test
    public void boostKillsTheSelectedAppAndGoesOnToTheResult() throws InterruptedException {
        TcPBActivity boost = scanned();
        ListView list = boost.findViewById(R.id.swipProcessList);
        JunkInfo user = rowOf(list, "com.example.user");
        JunkInfo system = rowOf(list, "com.example.system");
        // By default a user app starts ticked and a system app unticked, and the row title is the
        // label set in install(), not the package name.
        assertTrue(user.selected);
        assertFalse(system.selected);
        assertEquals("User app", user.getTitle());

        boost.findViewById(R.id.speedupBoost).performClick();
        // The kill and the start of the next screen happen off the first frame, so the start is
        // polled for rather than read at once.
        Intent rocket = waitForStart(boost);
        assertEquals(TcDefaultBoostAct.class.getName(), rocket.getComponent().getClassName());
        // getBackgroundPackage returning the user package proves killBackgroundProcesses was
        // called for it, and only the last such call is kept.
        assertEquals("com.example.user", shadowOf(activityManager).getBackgroundPackage());

        TcDefaultBoostAct rocketScreen = Robolectric.buildActivity(TcDefaultBoostAct.class, rocket).setup().get();
        // Window focus is what starts the rocket here; without it the five idle seconds would end
        // with no next activity.
        rocketScreen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TcPBFinishActivity.class.getName(), shadowOf(rocketScreen).getNextStartedActivity().getComponent().getClassName());
        // the shade pulled down and up again neither restarts the rocket nor opens a second result
        rocketScreen.onWindowFocusChanged(false);
        // The second true focus after a false one must not replay the animation, so no further
        // start is queued.
        rocketScreen.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(rocketScreen).getNextStartedActivity());
    }

    @Test
    public void leavingTheRocketMidwayOpensNoResult() {
        // No intent is passed, so the rocket runs here without a preceding scan.
        ActivityController<TcDefaultBoostAct> rocket = Robolectric.buildActivity(TcDefaultBoostAct.class).setup();
        rocket.get().onWindowFocusChanged(true);
        // The activity is torn down while its animation is pending; the queued work left on the
        // looper must not start the result screen afterwards.
        rocket.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(rocket.get()).getNextStartedActivity());
    }

    @Test
    public void aDeselectedRowIsNotKilled() throws InterruptedException {
        TcPBActivity boost = scanned();
        ListView list = boost.findViewById(R.id.swipProcessList);
        // Clicking the row's check layout flips the JunkInfo's selected flag in place, which the
        // next line reads back through the adapter.
        rowView(list, "com.example.user").findViewById(R.id.check_layout).performClick();
        assertFalse(rowOf(list, "com.example.user").selected);

        boost.findViewById(R.id.speedupBoost).performClick();
        // With nothing ticked, boost goes straight to the result screen instead of the rocket.
        assertEquals(TcPBFinishActivity.class.getName(), waitForStart(boost).getComponent().getClassName());
        // A null background package means no kill call was made at all.
        assertNull(shadowOf(activityManager).getBackgroundPackage());
    }

    /**
     * Package installs and processes must be in place before the service and activity are built,
     * because the scan reads them when it runs. The local service is created first, before the
     * screen whose scan it serves.
     */
    private TcPBActivity scanned() throws InterruptedException {
        install("com.example.user", "User app", 0);
        install("com.example.system", "System app", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(activityManager).setProcesses(Arrays.asList(process("com.example.user", 101), process("com.example.system", 102)));
        Robolectric.buildService(TcLocalService.class).create();
        TcPBActivity boost = Robolectric.buildActivity(TcPBActivity.class).setup().get();
        ListView list = boost.findViewById(R.id.swipProcessList);
        // The boost button turns visible when the scan finishes; the loop allows up to 100 rounds
        // of 50 ms real sleep plus a main-looper drain.
        for (int i = 0; i < 100 && boost.findViewById(R.id.speedupBoost).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list is measured and laid out at 720x1280 so its adapter rows can be fetched and
        // clicked like visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return boost;
    }

    /**
     * Polls up to 100 times, each a 20 ms real sleep then 100 ms of fake looper time, and returns
     * the first started intent. It returns null if none appears, so a caller's next dereference
     * then fails.
     */
    private static Intent waitForStart(TcPBActivity boost) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(boost).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Matches on JunkInfo.name, which holds the package name, and skips items of other types such
     * as headers. It throws an AssertionError when the package is absent so the failure names it.
     */
    private static JunkInfo rowOf(ListView list, String packageName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JunkInfo && packageName.equals(((JunkInfo) item).name)) {
                return (JunkInfo) item;
            }
        }
        throw new AssertionError(packageName + " is not listed");
    }

    /**
     * Finds the row by identity, not equality, then builds a fresh view for that position so the
     * click reaches the same JunkInfo object that rowOf returns.
     */
    private static android.view.View rowView(ListView list, String packageName) {
        JunkInfo row = rowOf(list, packageName);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == row) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError();
    }

    /**
     * Uses the package name as both the process name and its only package, so a process and its
     * app line up one to one.
     */
    public static ActivityManager.RunningAppProcessInfo process(String packageName, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        return info;
    }

    /**
     * nonLocalizedLabel is what the boost row shows as its title; flags decide whether the app
     * counts as a system app.
     */
    public static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
