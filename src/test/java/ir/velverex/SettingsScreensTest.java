/*
 * Checks navigation and rows of the five blindGram settings screens. One test walks from each root
 * row to its screen and back; another flips a switch row on every screen and checks the option,
 * the checkbox and the value after Host.restart, then the rows bound to SharedConfig and a
 * cloudflareCDN row whose tap leaves the option unchanged. A third drives the emoji language
 * dialog, and the last captures what ExampleHost prints when it starts.
 */
package ir.velverex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.Host;
import ir.blindGram;
import ir.blindGramEmoji;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.LanguageCell;

import static ir.Host.string;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void rootRowsOpenScreensAndBackCloses() {
        BlindGramSettings root = Host.open(new BlindGramSettings());
        // Each pair is a row label and the screen class that row must open.
        Object[][] screens = {{R.string.blindGram_GeneralSettings, GeneralSettings.class}, {R.string.blindGram_MessagesSettings, MessagesSettings.class},
                {R.string.blindGram_ChatsSettings, ChatsSettings.class}, {R.string.blindGram_VoiceSettings, VoiceSettings.class}, {R.string.blindGram_MenuSettings, MenuSettings.class}};
        for (Object[] screen : screens) {
            Host.tap(Host.row(string((Integer) screen[0])));
            assertEquals(screen[1], Host.top().getClass());
            Host.back();
            // Back must return to the same root instance with its view still attached to the
            // window.
            assertSame(root, Host.top());
            assertTrue(root.getFragmentView().isAttachedToWindow());
        }
        // A back on the root empties the fragment stack.
        Host.back();
        assertTrue(Host.layout.getFragmentStack().isEmpty());
    }

    @Test
    public void switchRowsFlipAndKeepOptions() throws Exception {
        // Each entry holds a screen class, the option index its switch row controls and that row's
        // label.
        Object[][] rows = {{GeneralSettings.class, blindGram.briefing, R.string.briefing}, {MessagesSettings.class, blindGram.dontFocusMessage, R.string.dontFocusMessage},
                {ChatsSettings.class, blindGram.tabs, R.string.tabs}, {VoiceSettings.class, blindGram.loudSoundIn, R.string.loudSoundIn}, {MenuSettings.class, blindGram.enableMenuRow, R.string.enableMenuRow}};
        for (Object[] row : rows) {
            // Screens are built by reflection from their no-argument constructors, so each listed
            // class needs one.
            Host.open((BaseFragment) ((Class<?>) row[0]).getDeclaredConstructor().newInstance());
            int option = (Integer) row[1];
            boolean before = blindGram.getOption(option);
            View view = Host.row(string((Integer) row[2]));
            assertEquals(before, Host.checked(view));
            Host.tap(view);
            assertEquals(!before, blindGram.getOption(option));
            assertEquals(!before, Host.checked(view));
            // After restart the option keeps the flipped value, and a fresh screen shows its row
            // checked to match.
            Host.restart();
            assertEquals(!before, blindGram.getOption(option));
            Host.open((BaseFragment) ((Class<?>) row[0]).getDeclaredConstructor().newInstance());
            assertEquals(!before, Host.checked(Host.row(string((Integer) row[2]))));
        }
        // The host's SharedConfig rows: a second tap flips back, leaving the statics as found for other tests.
        Host.open(new GeneralSettings());
        boolean camera = SharedConfig.inappCamera;
        View view = Host.row(string(R.string.DebugMenuEnableCamera));
        Host.tap(view);
        assertEquals(!camera, SharedConfig.inappCamera);
        assertEquals(!camera, Host.checked(view));
        Host.tap(view);
        assertEquals(camera, SharedConfig.inappCamera);
        // This tap must leave both the cloudflareCDN option and its checkbox unchanged.
        boolean cdn = blindGram.getOption(blindGram.cloudflareCDN);
        view = Host.row(string(R.string.cloudflareCDN));
        Host.tap(view);
        assertEquals(cdn, blindGram.getOption(blindGram.cloudflareCDN));
        assertEquals(cdn, Host.checked(view));
        Host.open(new VoiceSettings());
        boolean pause = SharedConfig.pauseMusicOnRecord;
        view = Host.row(string(R.string.DebugMenuEnablePauseMusic));
        Host.tap(view);
        assertEquals(!pause, SharedConfig.pauseMusicOnRecord);
        assertEquals(!pause, Host.checked(view));
        Host.tap(view);
        assertEquals(pause, SharedConfig.pauseMusicOnRecord);
    }

    /**
     * The language cells share one parent; returning it gives indexed access to each cell.
     */
    private static ViewGroup languageCells() {
        return (ViewGroup) Host.find(Host.dialogView(), LanguageCell.class).getParent();
    }

    @Test
    public void emojiLanguageIsKeptOnlyByDone() {
        Host.open(new GeneralSettings());
        String english = string(R.string.emojiLangEn);
        View row = Host.row(string(R.string.emojiLang));
        Host.tap(row);
        ViewGroup cells = languageCells();
        // Two cells: the first label starts with emojiLangFa, the second with emojiLangEn.
        assertEquals(2, cells.getChildCount());
        assertTrue(Host.text(cells.getChildAt(0)).startsWith(string(R.string.emojiLangFa)));
        assertTrue(Host.text(cells.getChildAt(1)).startsWith(english));
        Host.tap(cells.getChildAt(1));
        Host.tap(Host.dialogView(), string(R.string.Done));
        // Done stores index 1, English, both in the blindGram preferences under emojiLang and in
        // blindGramEmoji.emojiLang; -1 would mean the key is missing.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("blindGram", Context.MODE_PRIVATE).getInt("emojiLang", -1));
        assertEquals(1, blindGramEmoji.emojiLang);
        assertTrue(Host.text(row).endsWith(english));
        Host.tap(row);
        // Selecting the first cell only marks it; dismissing without Done must leave the
        // preference, the static and the row text at English.
        Host.tap(languageCells().getChildAt(0));
        assertTrue(((LanguageCell) languageCells().getChildAt(0)).isLanguageSelected());
        Host.dialog().dismiss();
        Host.idle();
        assertEquals(1, blindGramEmoji.emojiLang);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("blindGram", Context.MODE_PRIVATE).getInt("emojiLang", -1));
        assertTrue(Host.text(row).endsWith(english));
    }

    @Test
    public void exampleStartPrintsRootScreen() {
        // Swaps System.out for a buffer to capture what ExampleHost prints, restoring it in
        // finally even if start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new ir.example.ExampleHost().start();
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Expects the root title between "==" markers and each root row label on its own line,
        // indented by two spaces.
        assertTrue(text, text.contains("== " + string(R.string.blindGramSettings) + " =="));
        for (int res : new int[]{R.string.blindGram_GeneralSettings, R.string.blindGram_MessagesSettings, R.string.blindGram_ChatsSettings,
                R.string.blindGram_VoiceSettings, R.string.blindGram_MenuSettings, R.string.backup, R.string.restore})
            assertTrue(text, text.contains("  " + string(res) + "\n"));
    }
}
