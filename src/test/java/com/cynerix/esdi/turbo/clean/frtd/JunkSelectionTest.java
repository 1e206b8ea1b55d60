/*
 * Checks that cleaning deletes only the ticked entries, including one sitting in a later group
 * than an unticked entry. Two folders under Android/data each get one file, the scan is awaited,
 * and then two JunkItemHolder events are posted on the default EventBus the junk screen listens
 * on. After the events are delivered, group 2 holds one row. Pressing clean must remove the ticked
 * folder and keep the other folder's file.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.model.JunkItemHolder;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class JunkSelectionTest {

    @Test
    public void cleaningDeletesTheSelectedFolderOfALaterGroupAndLeavesTheUnselectedOne() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Both folders sit under Android/data, one per example package; only the first is posted
        // ticked below.
        File selected = new File(storage, "Android/data/com.example.gone/files");
        File unselected = new File(storage, "Android/data/com.example.kept/cache");
        write(new File(selected, "a.log"));
        write(new File(unselected, "b.tmp"));

        Robolectric.buildService(TcLocalService.class).create();
        TcJCActivity junk = Robolectric.buildActivity(TcJCActivity.class).setup().get();
        // The events are posted only after the scan ends, so they add to the finished groups
        // rather than racing the scan.
        for (int i = 0; i < 400 && !junk.findViewById(R.id.junk_clear_bottom_button).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a cache folder left unticked in the first group, a residual folder ticked in the third
        EventBus.getDefault().post(new JunkItemHolder(new JunkItem(2, null, 10, "com.example.kept", 1, false, "", "kept", unselected.getPath(), null)));
        EventBus.getDefault().post(new JunkItemHolder(new JunkItem(5, null, 10, "com.example.gone", 2, true, "", "gone", selected.getPath(), null)));
        // EventBus delivery to the screen goes through the main looper, so it is drained before
        // the groups are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup) junk.junkGroups.get(2)).getItems().size());

        junk.findViewById(R.id.junk_clear_bottom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletion runs off the main thread, so the folder is polled up to 100 times at 50 ms.
        for (int i = 0; i < 100 && selected.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(selected.exists());
        // The unticked folder's file must still exist, showing its row was skipped although it
        // came before the ticked one.
        assertTrue(new File(unselected, "b.tmp").exists());
    }

    /**
     * Parent folders are made first, so writing the file also creates the folder the junk entry
     * points at.
     */
    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("junk");
        }
    }
}
