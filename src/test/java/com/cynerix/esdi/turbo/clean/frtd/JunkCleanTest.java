/*
 * Runs a real junk scan over files placed in Robolectric's external storage and the clipboard,
 * then cleans and checks what was removed. An APK copied from the build output, a text file and a
 * photo are written, and the clipboard gets a line of text. The local service is started and the
 * scan is awaited until the clean button turns on. Group 1 must list only the APK and group 4 the
 * clipboard entry. After the APK is ticked and clean is pressed, the APK and clipboard text are
 * gone, while the text file and photo stay. The cleaning animation then moves on to the finish
 * screen once, even if focus comes back.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepClock.class)
public class JunkCleanTest {

    @Test
    public void scanListsTheOldApkAndTheClipboardAndCleaningDeletesTheApkAndEmptiesTheClipboard() throws Exception {
        // All test files live under the shadow external storage root, so the scanner finds them in
        // Download and the DCIM folder.
        File storage = Environment.getExternalStorageDirectory();
        File apk = new File(storage, "Download/old.apk");
        File text = new File(storage, "Download/notes.txt");
        File photo = new File(storage, Environment.DIRECTORY_DCIM + "/photo.jpg");
        // the app's own resource package is an APK that aapt built
        copy(new File("target/resources.ap_"), apk);
        write(text, "notes");
        write(photo, "not really a photo");
        // The clipboard text is what the scan reports in group 4 and what cleaning must empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "a copied line"));

        // The service starts before the junk screen so the scan started by the screen has it
        // running.
        Robolectric.buildService(TcLocalService.class).create();
        TcJCActivity junk = scanned();

        // Group 1 must hold exactly the copied APK, meaning the text file in the same folder was
        // not taken for an archive.
        List<String> apks = paths(junk, 1);
        assertEquals(1, apks.size());
        assertEquals(apk.getAbsolutePath(), apks.get(0));
        // The first row of group 4 carries the clipboard flag rather than a file path.
        assertTrue(((JunkItem) ((JunkListGroup) junk.junkGroups.get(4)).getItems().get(0).getData()).clipboard);
        // Every one of the five groups is checked, so the text file and photo can't appear under
        // any heading.
        for (int group = 0; group < 5; group++) {
            assertFalse(paths(junk, group).contains(text.getAbsolutePath()));
            assertFalse(paths(junk, group).contains(photo.getAbsolutePath()));
        }
        // Junk was found, so the total size shown is not 0.
        assertNotEquals("0", ((TextView) junk.findViewById(R.id.junk_size_text)).getText().toString());

        // a hidden keyword leaves every archive unticked: a person ticks the APK
        ListAdapter adapter = ((StickyListHeadersListView) junk.findViewById(R.id.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (apk.getAbsolutePath().equals(((JunkItem) ((BaseJunk) adapter.getItem(i)).getData()).path)) {
                CheckBox check = adapter.getView(i, null, null).findViewById(R.id.item_check);
                // The click happens only when the box is unticked, so the APK ends up ticked
                // whatever its starting state.
                if (!check.isChecked()) {
                    check.performClick();
                }
            }
        }
        // Pressing clean starts the cleaning screen, while deletion runs on another thread, so
        // file and clipboard state are polled with real sleeps.
        junk.findViewById(R.id.junk_clear_bottom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cleaning = shadowOf(junk).getNextStartedActivity();
        assertEquals(ClCleaningJunkActivity.class.getName(), cleaning.getComponent().getClassName());
        // Each wait allows up to 100 rounds of 50 ms, about five seconds, and then the asserts
        // below report what was left.
        for (int i = 0; i < 100 && apk.exists(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 100 && clipboard.hasText(); i++) {
            Thread.sleep(50);
        }
        assertFalse(apk.exists());
        assertFalse(clipboard.hasText());
        assertTrue(text.exists());
        assertTrue(photo.exists());

        // The cleaning screen is built from the captured intent and started by window focus, like
        // the boost rocket.
        ClCleaningJunkActivity animation = Robolectric.buildActivity(ClCleaningJunkActivity.class, cleaning).setup().get();
        animation.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(TcJCFinishActivity.class.getName(), shadowOf(animation).getNextStartedActivity().getComponent().getClassName());
        // focus lost and back does not play the cleaning again
        animation.onWindowFocusChanged(false);
        animation.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(animation).getNextStartedActivity());
    }

    /**
     * Taken from the shared application, so it is the same clipboard the app reads and clears.
     */
    private final ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);

    /**
     * Also used by other tests in this package. The clean button is enabled only when the scan
     * ends; the loop allows up to 400 rounds of 50 ms (about twenty seconds), and the assert fails
     * if it never turns on.
     */
    static TcJCActivity scanned() throws InterruptedException {
        TcJCActivity junk = Robolectric.buildActivity(TcJCActivity.class).setup().get();
        for (int i = 0; i < 400 && !junk.findViewById(R.id.junk_clear_bottom_button).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(junk.findViewById(R.id.junk_clear_bottom_button).isEnabled());
        return junk;
    }

    /**
     * Rows without a path, such as the clipboard entry, are skipped, so only file and folder paths
     * are returned.
     */
    private static List<String> paths(TcJCActivity junk, int group) {
        List<String> paths = new ArrayList<>();
        for (BaseJunk row : ((JunkListGroup) junk.junkGroups.get(group)).getItems()) {
            JunkItem item = (JunkItem) row.getData();
            if (item.path != null) {
                paths.add(item.path);
            }
        }
        return paths;
    }

    /**
     * Parent folders are made first; Files.copy fails if the target already exists.
     */
    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath());
    }

    private static void write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
}
