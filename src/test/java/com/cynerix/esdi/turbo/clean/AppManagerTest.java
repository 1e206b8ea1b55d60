/*
 * Drives the app manager screen against two packages installed into Robolectric's shadow package
 * manager: one with no flags and one flagged as system. The test waits for the list adapter, which
 * the screen sets later rather than during setup. It then switches tabs on the same ListView,
 * checks which test package each tab lists, and finally taps a row's uninstall control to check
 * the delete intent it starts.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cynerix.esdi.turbo.clean.smanager.AppInfo;
import com.cynerix.esdi.turbo.clean.smanager.TcAppManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void tabsSplitUserAndSystemAppsAndUninstallAsksForTheRowsPackage() throws InterruptedException {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        TcAppManageActivity manager = Robolectric.buildActivity(TcAppManageActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.user_listview);
        // The adapter is not there right after setup, so the loop sleeps real time and drains the
        // main looper up to 100 times (about five seconds) before the asserts run.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.example.user", packagesOf(list));

        // The tabs refill the same user_listview rather than showing another list, so the same
        // list reference is read after each click.
        manager.findViewById(R.id.system_app).performClick();
        assertEquals("com.example.system", packagesOf(list));
        manager.findViewById(R.id.user_app).performClick();
        assertEquals("com.example.user", packagesOf(list));

        // Row 0 must be the user package here; the row view is built straight from the adapter
        // because the list was never laid out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.riple_uninstall).performClick();
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The data URI's string form is compared, so the expected value is the bare package name.
        assertEquals("com.example.user", uninstall.getData().toString());
    }

    /**
     * Reads every adapter item as an AppInfo, so a non-AppInfo item in the list would fail the
     * test with a cast error.
     */
    private static String packagesOf(ListView list) {
        StringBuilder packages = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((AppInfo) list.getAdapter().getItem(i)).getPackageName();
            // Only the com.example. packages the test installed count, so other installed packages
            // can't change the result. Names are comma-joined, so a tab showing both would read
            // "com.example.user,com.example.system" and fail the single-name asserts.
            if (name.startsWith("com.example.")) {
                packages.append(packages.length() > 0 ? "," : "").append(name);
            }
        }
        return packages.toString();
    }

    /**
     * A flags value of 0 puts the package on the user tab and FLAG_SYSTEM puts it on the system
     * tab, as the asserts above expect.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
