/*
 * Drives the backup and restore rows of BlindGramSettings through Robolectric's file-picker
 * dialog, and calls blindGram.restore directly with hand-built JSON. Each test starts after
 * Host.reset with a Downloads folder named after blindGram.getVersionType that holds a subfolder
 * "sub", so the picker lists ".." and "sub" first. The backup test checks the written file's name
 * and its content against blindGram.backup. The restore tests change settings after a backup is
 * taken, then check what restoring brings back, what survives Host.restart, and how lists of the
 * wrong length are treated.
 */
package ir.velverex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import ir.Host;
import ir.blindGram;
import ir.blindGramEmoji;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Starting folder of the picker; the tests compare dialog titles with its path, so both rows
     * must open the picker here.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "blindGram" + blindGram.getVersionType());

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // mkdirs returns false if sub already exists, so this assert fails unless the run starts
        // without it; the subfolder gives the picker a directory entry to navigate.
        assertTrue(new File(folder, "sub").mkdirs());
    }

    /**
     * Reads the most recently shown AlertDialog, so each call sees the picker as it stands after
     * the last click.
     */
    private static AlertDialog fileDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Opens the root settings screen and taps the row whose label is the given string resource.
     */
    private static void openRow(int text) {
        Host.open(new BlindGramSettings());
        Host.tap(Host.row(Host.string(text)));
    }

    @Test
    public void backupRowWritesTheSettingsIntoTheChosenFolder() throws Exception {
        openRow(R.string.backup);
        assertEquals(folder.getPath(), shadowOf(fileDialog()).getTitle().toString());
        assertEquals(Arrays.asList("..", "sub"), Arrays.asList(shadowOf(fileDialog()).getItems()));
        // Index 1 enters sub and index 0 there goes back up through "..", so the positive button
        // saves into the starting folder.
        shadowOf(fileDialog()).clickOnItem(1);
        assertEquals(new File(folder, "sub").getPath(), shadowOf(fileDialog()).getTitle().toString());
        shadowOf(fileDialog()).clickOnItem(0);
        assertEquals(folder.getPath(), shadowOf(fileDialog()).getTitle().toString());
        fileDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling before the checks lets any work the save has posted finish.
        Host.idle();

        // Only plain files are listed, so sub is left out; exactly one backup file must have been
        // written.
        File[] saved = folder.listFiles(File::isFile);
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and the .blindGramSetting
        // extension; the name itself is the failure message.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{8}_\\d{6}\\.blindGramSetting"));
        // Parsing both sides and serializing again compares content regardless of how the file is
        // formatted.
        assertEquals(new JSONObject(blindGram.backup()).toString(), new JSONObject(new String(Files.readAllBytes(saved[0].toPath()))).toString());
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreRowBringsBackAChosenBackupAndKeepsIt() throws Exception {
        // Changes options, numbers and list entries before the backup, then changes them again
        // below, so the restore has something to undo.
        blindGram.toggleOption(blindGram.tabs);
        blindGramEmoji.emojiLang = 1;
        blindGram.setSampleRate(16000);
        blindGram.setVoiceSpeed(2.5f);
        blindGram.setSeekPercent(30);
        blindGram.getChatEnable().set(0, false);
        Collections.swap(blindGram.getMessageOrders(), 0, 5);
        blindGram.getMenuEnable().set(25, false);
        String backup = blindGram.backup();
        Files.write(new File(folder, "a.blindGramSetting").toPath(), backup.getBytes());
        // A file without the backup extension, which the restore picker must not offer.
        assertTrue(new File(folder, "b.txt").createNewFile());
        blindGram.toggleOption(blindGram.tabs);
        blindGramEmoji.emojiLang = 0;
        blindGram.setSampleRate(48000);
        blindGram.setVoiceSpeed(1.8f);
        blindGram.setSeekPercent(10);
        blindGram.resetChatEnableAndOrders();
        blindGram.resetMessageEnableAndOrders();
        blindGram.resetMenuEnableAndOrders();

        openRow(R.string.restore);
        // b.txt is absent: after ".." and the subfolder only .blindGramSetting files are listed.
        assertEquals(Arrays.asList("..", "sub", "a.blindGramSetting"), Arrays.asList(shadowOf(fileDialog()).getItems()));
        // Clicking a backup file restores it at once, with no positive button.
        shadowOf(fileDialog()).clickOnItem(2);
        Host.idle();
        assertEquals("Backup Restored", ShadowToast.getTextOfLatestToast());
        // tabs was toggled once before the backup and once after, so the restore must give back
        // the once-toggled value, which is false.
        assertFalse(blindGram.getOption(blindGram.tabs));
        assertEquals(backup, blindGram.backup());
        // The same values after restart show the restore was stored, not only held in memory.
        Host.restart();
        assertEquals(16000, blindGram.getSampleRate());
        assertEquals(backup, blindGram.backup());
    }

    /**
     * Builds a JSON array of size entries, each equal to value, or, when value is null, counting
     * down from size-1 to 0; list(3, null) gives [2,1,0].
     */
    private static JSONArray list(int size, Object value) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < size; i++)
            list.put(value == null ? size - 1 - i : value);
        return list;
    }

    @Test
    public void restoreTakesWhatTheBackupHoldsWithinTheListRules() throws Exception {
        blindGram.setSeekPercent(30);
        blindGram.setVoiceSpeed(2.5f);
        blindGram.getChatEnable().set(5, false);
        // Saving makes the disabled chat entry 5 part of the stored state before the partial
        // restore.
        blindGram.saveChatEnableAndOrders();
        // Only four keys are given; the checks after restart show that values missing from the
        // JSON, such as seek percent, voice speed and chat entry 5, keep what was saved.
        blindGram.restore("{\"option3\":false,\"option1\":true,\"emojiLang\":1,\"sampleRate\":16000}");
        Host.restart();
        assertFalse(blindGram.getOption(blindGram.tabs));
        assertTrue(blindGram.getOption(blindGram.cloudflareCDN));
        assertTrue(blindGram.getOption(blindGram.accessibilityPlus));
        assertEquals(1, blindGramEmoji.emojiLang);
        assertEquals(16000, blindGram.getSampleRate());
        assertEquals(30, blindGram.getSeekPercent());
        assertEquals(2.5f, blindGram.getVoiceSpeed(), 0);
        assertFalse(blindGram.getChatEnable().get(5));

        JSONObject backup = new JSONObject(blindGram.backup());
        // Lists of wrong lengths; the checks below show how each list is handled.
        backup.put("chatEnable", list(2, false));
        backup.put("chatOrders", list(10, null));
        backup.put("messageEnable", list(20, false));
        backup.put("messageOrders", list(19, null));
        backup.put("menuEnable", list(3, false));
        backup.put("menuOrders", list(27, null));
        blindGram.restore(backup.toString());
        JSONObject restored = new JSONObject(blindGram.backup());
        // Two chatEnable entries fill only the first two of ten places and the rest come out true,
        // even entry 5, which was false; the ten-entry chatOrders is taken as given.
        assertEquals("[false,false,true,true,true,true,true,true,true,true]", restored.getString("chatEnable"));
        assertEquals(list(10, null).toString(), restored.getString("chatOrders"));
        // Twenty messageEnable entries, one more than the 19 messages, are refused and the list
        // comes out all true, while the 19-entry messageOrders is kept.
        assertEquals(Collections.nCopies(19, true), blindGram.getMessageEnable());
        assertEquals(list(19, null).toString(), restored.getString("messageOrders"));
        // Three menuEnable entries set the first three of 26 to false; the 27-entry menuOrders is
        // refused and comes back as 0 to 25 in order.
        assertEquals(Arrays.asList(false, false, false, true), blindGram.getMenuEnable().subList(0, 4));
        assertEquals(26, blindGram.getMenuEnable().size());
        for (int i = 0; i < 26; i++)
            assertEquals(i, (int) blindGram.getMenuOrders().get(i));
    }
}
