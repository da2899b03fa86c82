/*
 * Checks the Chats settings row that builds default chat folders, using three folders with ids 5,
 * 2 and 9 that are added to account 0's MessagesController before the screen opens. Cancel must
 * leave the folder list as it was. OK must show a progress dialog, and once it closes the folder
 * with the lowest id stays first, followed by six default folders with ids 1 and 3 to 7 and fixed
 * flag sets, and dialogFiltersById matches that list.
 */
package ir.velverex;

import android.app.Dialog;
import android.widget.ProgressBar;

import ir.Host;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;

import static ir.Host.string;
import static org.junit.Assert.*;
import static org.telegram.messenger.MessagesController.*;

@RunWith(RobolectricTestRunner.class)
public class ChatsFoldersTest {
    private MessagesController controller;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        controller = MessagesController.getInstance(0);
        // Added out of order, so 2, the lowest id, is not the first folder in the list.
        for (int id : new int[]{5, 2, 9}) {
            DialogFilter filter = new DialogFilter();
            filter.id = id;
            filter.name = "Folder" + id;
            controller.dialogFilters.add(filter);
            controller.dialogFiltersById.put(id, filter);
        }
        Host.open(new ChatsSettings());
    }

    /**
     * Renders each folder as "id name flags" so a whole list compares in one assertEquals; the
     * three added folders have flags 0.
     */
    private ArrayList<String> folders() {
        ArrayList<String> folders = new ArrayList<>();
        for (DialogFilter filter : controller.dialogFilters)
            folders.add(filter.id + " " + filter.name + " " + filter.flags);
        return folders;
    }

    @Test
    public void cancelKeepsTheFolders() throws Exception {
        ArrayList<String> before = folders();
        Host.tap(Host.row(string(R.string.createDefaultFolders)));
        Host.tap(Host.dialogView(), string(R.string.Cancel));
        // The sleep and idle give any delayed work a chance to run before checking that nothing
        // changed.
        Thread.sleep(100);
        Host.idle();
        assertEquals(before, folders());
        assertFalse(Host.dialog().isShowing());
    }

    @Test
    public void okReplacesAllButTheLowestFolderWithTheDefaults() throws Exception {
        Host.tap(Host.row(string(R.string.createDefaultFolders)));
        Dialog confirm = Host.dialog();
        Host.tap(Host.dialogView(), string(R.string.OK));
        Dialog progress = Host.dialog();
        // OK must open a second dialog holding a ProgressBar instead of reusing the confirmation.
        assertNotSame(confirm, progress);
        assertNotNull(Host.find(Host.dialogView(), ProgressBar.class));
        // Polls until the progress dialog closes, idling the main looper each pass and failing
        // after five seconds.
        for (long end = System.currentTimeMillis() + 5000; progress.isShowing(); Thread.sleep(10)) {
            assertTrue("progress still shown", System.currentTimeMillis() < end);
            Host.idle();
        }
        int all = DIALOG_FILTER_FLAG_CONTACTS | DIALOG_FILTER_FLAG_NON_CONTACTS | DIALOG_FILTER_FLAG_GROUPS | DIALOG_FILTER_FLAG_CHANNELS | DIALOG_FILTER_FLAG_BOTS;
        ArrayList<String> expected = new ArrayList<>();
        // Folder 2 keeps its name and zero flags; the new folders take ids 1 and 3 to 7 around it.
        expected.add("2 Folder2 0");
        expected.add("1 " + string(R.string.UnreadChats) + " " + (all | DIALOG_FILTER_FLAG_EXCLUDE_READ));
        expected.add("3 " + string(R.string.UnmutedUnreadChats) + " " + (all | DIALOG_FILTER_FLAG_EXCLUDE_READ | DIALOG_FILTER_FLAG_EXCLUDE_MUTED));
        expected.add("4 " + string(R.string.Users) + " " + (DIALOG_FILTER_FLAG_CONTACTS | DIALOG_FILTER_FLAG_NON_CONTACTS));
        expected.add("5 " + string(R.string.Groups) + " " + DIALOG_FILTER_FLAG_GROUPS);
        expected.add("6 " + string(R.string.Channels) + " " + DIALOG_FILTER_FLAG_CHANNELS);
        expected.add("7 " + string(R.string.Bots) + " " + DIALOG_FILTER_FLAG_BOTS);
        assertEquals(expected, folders());
        // Id 9 is gone, id 5 now maps to the Groups default, and the map holds only the seven
        // listed folders.
        assertNull(controller.dialogFiltersById.get(9));
        assertEquals(string(R.string.Groups), controller.dialogFiltersById.get(5).name);
        assertEquals(7, controller.dialogFiltersById.size());
    }
}
