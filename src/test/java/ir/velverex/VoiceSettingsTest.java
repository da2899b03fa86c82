/*
 * Checks the three dialogs of the voice settings screen: sample rate and voice speed are radio
 * lists confirmed with Done, and seek percent is a text field confirmed with OK. Each test checks
 * the value held by blindGram and the row's text, and the voice speed test also checks the value
 * after Host.restart and the callback of the static changeVoiceSpeed.
 */
package ir.velverex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.Host;
import ir.blindGram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.R;
import org.telegram.ui.Cells.RadioCell;

import static ir.Host.string;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Taps the dialog's radio row showing label, then Done; returns how many rows the dialog had. */
    private static int choose(String label) {
        ViewGroup cells = (ViewGroup) Host.find(Host.dialogView(), RadioCell.class).getParent();
        // Every row whose label matches is tapped; if none matches, Done confirms whatever the
        // dialog already had selected.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (Host.text(cells.getChildAt(i)).equals(label))
                Host.tap(cells.getChildAt(i));
        }
        Host.tap(Host.dialogView(), string(R.string.Done));
        return cells.getChildCount();
    }

    @Test
    public void sampleRateDoneStoresAndReinitsMediaController() {
        Host.open(new VoiceSettings());
        // Zeroed first, so 16000 read afterwards can only have come from choosing the rate.
        MediaController.getInstance().sampleRate = 0;
        View row = Host.row(string(R.string.sampleRate));
        Host.tap(row);
        // Five rates are offered; the sampleRate3 row stores 16000, as the next checks show.
        assertEquals(5, choose(string(R.string.sampleRate3)));
        assertEquals(16000, blindGram.getSampleRate());
        assertEquals(16000, MediaController.getInstance().sampleRate);
        assertTrue(Host.text(row).endsWith(string(R.string.sampleRate3)));
    }

    @Test
    public void voiceSpeedDoneStoresAndShowsOneDecimal() throws Exception {
        VoiceSettings screen = Host.open(new VoiceSettings());
        View row = Host.row(string(R.string.voiceSpeed));
        Host.tap(row);
        ViewGroup cells = (ViewGroup) Host.find(Host.dialogView(), RadioCell.class).getParent();
        // Twenty rows from 1.1 to 3.0, each shown with one decimal.
        assertEquals("1.1", Host.text(cells.getChildAt(0)));
        assertEquals("3.0", Host.text(cells.getChildAt(19)));
        assertEquals(20, choose("2.5"));
        assertEquals(2.5f, blindGram.getVoiceSpeed(), 1e-4f);
        assertTrue(Host.text(row).endsWith("2.5"));
        Host.restart();
        assertEquals(2.5f, blindGram.getVoiceSpeed(), 1e-4f);
        Host.open(new VoiceSettings());
        assertTrue(Host.text(Host.row(string(R.string.voiceSpeed))).endsWith("2.5"));

        // A one-element array lets the lambda record the speed passed to the callback.
        float[] called = {0};
        // The dialog can be opened over another screen; the callback must receive the chosen speed
        // as well.
        VoiceSettings.changeVoiceSpeed(Host.open(new GeneralSettings()), speed -> called[0] = speed);
        Host.idle();
        choose("1.5");
        assertEquals(1.5f, blindGram.getVoiceSpeed(), 1e-4f);
        assertEquals(1.5f, called[0], 1e-4f);
    }

    private static void enterSeekPercent(String text) {
        Host.tap(Host.row(string(R.string.seekPercent)));
        Host.find(Host.dialogView(), EditText.class).setText(text);
        Host.tap(Host.dialogView(), string(R.string.OK));
    }

    @Test
    public void seekPercentKeepsOnlyOneTo99() {
        Host.open(new VoiceSettings());
        enterSeekPercent("42");
        assertEquals(42, blindGram.getSeekPercent());
        assertTrue(Host.text(Host.row(string(R.string.seekPercent))).endsWith("42%"));
        // 0 and 100 lie outside 1 to 99 and are dropped without a toast; empty and non-numeric
        // text each show "Incorrect Value", two toasts in all, and the value stays 42.
        enterSeekPercent("0");
        enterSeekPercent("100");
        assertEquals(42, blindGram.getSeekPercent());
        assertEquals(0, ShadowToast.shownToastCount());
        enterSeekPercent("");
        assertEquals("Incorrect Value", ShadowToast.getTextOfLatestToast());
        enterSeekPercent("abc");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(42, blindGram.getSeekPercent());
        assertTrue(Host.text(Host.row(string(R.string.seekPercent))).endsWith("42%"));
    }
}
