/*
 * Tests the static facade `blindGram` directly: option defaults and persistence, voice settings,
 * enable and order lists, per-account or shared marked messages, verified checks, accessibility
 * helpers, channel detection, version type and string lookup. Each test begins with `Host.reset`.
 * `Host.restart` drops the cached instance, so the next call reloads it from the "blindGram"
 * preferences, which is how persistence is proven.
 */
package ir;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void optionsHaveDefaultsToggleAndAreKept() throws Exception {
        // Defaults: `accessibilityPlus` and `tabs` are on, while `cloudflareCDN` and `emoji` are
        // off. `toggleOption` returns the new value.
        assertTrue(blindGram.getOption(blindGram.accessibilityPlus));
        assertTrue(blindGram.getOption(blindGram.tabs));
        assertFalse(blindGram.getOption(blindGram.cloudflareCDN));
        assertFalse(blindGram.getOption(blindGram.emoji));
        assertTrue(blindGram.toggleOption(blindGram.emoji));
        // Options are stored in the "blindGram" preferences under "option" followed by the
        // option's number.
        assertTrue(app.getSharedPreferences("blindGram", 0).getBoolean("option" + blindGram.emoji, false));
        Host.restart();
        assertTrue(blindGram.getOption(blindGram.emoji));
        assertFalse(blindGram.toggleOption(blindGram.emoji));
        // `blindGramAccessibility` follows `accessibilityPlus`: turning the latter off makes the
        // former read false, and turning it back on restores true.
        assertTrue(blindGram.getOption(blindGram.blindGramAccessibility));
        assertFalse(blindGram.toggleOption(blindGram.accessibilityPlus));
        assertFalse(blindGram.getOption(blindGram.blindGramAccessibility));
        blindGram.toggleOption(blindGram.accessibilityPlus);
        assertTrue(blindGram.getOption(blindGram.blindGramAccessibility));
    }

    @Test
    public void voiceValuesHaveDefaultsAndAreKept() throws Exception {
        // Defaults are 48000 Hz, a speed of 1.8 and a seek step of 10 percent. Each setter returns
        // the value it stored.
        assertEquals(48000, blindGram.getSampleRate());
        assertEquals(1.8f, blindGram.getVoiceSpeed(), 0);
        assertEquals(10, blindGram.getSeekPercent());
        assertEquals(16000, blindGram.setSampleRate(16000));
        assertEquals(2.5f, blindGram.setVoiceSpeed(2.5f), 0);
        assertEquals(30, blindGram.setSeekPercent(30));
        Host.restart();
        assertEquals(16000, blindGram.getSampleRate());
        assertEquals(2.5f, blindGram.getVoiceSpeed(), 0);
        assertEquals(30, blindGram.getSeekPercent());
    }

    @Test
    public void enableAndOrderListsAreSavedReadBackAndReset() throws Exception {
        // Unchanged lists are checked first, so the same check can prove the reset later brings
        // back these defaults.
        assertLists(false);
        // In every enable list item 1 is turned off, and in every order list the first two entries
        // are swapped. Nothing persists until the matching save call.
        for (List<Boolean> enable : Arrays.asList(blindGram.getChatEnable(), blindGram.getMessageEnable(), blindGram.getMenuEnable()))
            enable.set(1, false);
        for (List<Integer> orders : Arrays.asList(blindGram.getChatOrders(), blindGram.getMessageOrders(), blindGram.getMenuOrders()))
            Collections.swap(orders, 0, 1);
        blindGram.saveChatEnableAndOrders();
        blindGram.saveMessageEnableAndOrders();
        blindGram.saveMenuEnableAndOrders();
        Host.restart();
        assertLists(true);
        blindGram.resetChatEnableAndOrders();
        blindGram.resetMessageEnableAndOrders();
        blindGram.resetMenuEnableAndOrders();
        assertLists(false);
    }

    /**
     * Even slots of `lists` are enable lists and odd slots are order lists. Enable entries are all
     * true, except that item 1 is false once changed. Order entries equal their index, except that
     * with changes the first two read 1, 0. For example, a changed order list reads 1, 0, 2, 3 and
     * so on.
     */
    private static void assertLists(boolean changed) {
        List<?>[] lists = {blindGram.getChatEnable(), blindGram.getChatOrders(), blindGram.getMessageEnable(),
                blindGram.getMessageOrders(), blindGram.getMenuEnable(), blindGram.getMenuOrders()};
        // The chat lists have 10 entries, the message lists 19 and the menu lists 26, and each
        // enable list matches its order list in length.
        int[] sizes = {10, 10, 19, 19, 26, 26};
        for (int list = 0; list < 6; list++) {
            assertEquals(sizes[list], lists[list].size());
            for (int i = 0; i < sizes[list]; i++)
                assertEquals(list % 2 == 0 ? (Object) (!changed || i != 1) : changed && i < 2 ? 1 - i : i, lists[list].get(i));
        }
    }

    @Test
    public void markedMessageIsPerAccountOrShared() {
        // `Long.MAX_VALUE` means nothing is marked for that account and dialog.
        assertEquals(Long.MAX_VALUE, blindGram.getMarkedMessage(0, 5));
        blindGram.setMarkedMessage(0, 5, 42);
        assertEquals(42, blindGram.getMarkedMessage(0, 5));
        assertEquals(Long.MAX_VALUE, blindGram.getMarkedMessage(1, 5));
        assertEquals(Long.MAX_VALUE, blindGram.getMarkedMessage(0, 6));
        // With `markInAllAccounts` on, a shared slot is used regardless of account. It starts
        // empty, so the mark for account 0 is hidden, and a mark set through account 1 is read
        // back through account 2.
        blindGram.toggleOption(blindGram.markInAllAccounts);
        assertEquals(Long.MAX_VALUE, blindGram.getMarkedMessage(0, 5));
        blindGram.setMarkedMessage(1, 5, 77);
        assertEquals(77, blindGram.getMarkedMessage(2, 5));
        blindGram.toggleOption(blindGram.markInAllAccounts);
        // Turning the option off again shows the per-account marks were kept the whole time.
        assertEquals(42, blindGram.getMarkedMessage(0, 5));
    }

    @Test
    public void verifiedByFlagOrListedUsername() {
        TLRPC.Chat chat = new TLRPC.Chat();
        TLRPC.User user = new TLRPC.User();
        chat.username = user.username = "someone";
        assertFalse(blindGram.isVerified(chat) || blindGram.isVerified(user));
        // Any listed username counts as verified, just as the verified flag does. A null chat or
        // user is never verified.
        chat.username = "blindGram_HELP";
        user.username = "blindGramBot";
        assertTrue(blindGram.isVerified(chat) && blindGram.isVerified(user));
        chat.username = user.username = null;
        chat.verified = user.verified = true;
        assertTrue(blindGram.isVerified(chat) && blindGram.isVerified(user));
        assertFalse(blindGram.isVerified((TLRPC.Chat) null) || blindGram.isVerified((TLRPC.User) null));
    }

    @Test
    public void accessibilityHelpers() {
        View view = new View(app);
        // The view is given as the last argument and the other slot is null. The assertions show
        // that the null is passed over.
        blindGram.setClickable(true, null, view);
        assertTrue(view.isClickable());
        blindGram.setFocusable(true, view, null);
        assertTrue(view.isFocusable());
        blindGram.setImportantForAccessibility(false, null, view);
        // Marking a view as not important for accessibility also clears its focusable state.
        assertFalse(view.isFocusable());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, view.getImportantForAccessibility());
        // Parts after the first are joined with ", ", empty parts are skipped, and the first
        // argument (the role) comes last: "Up, Down, Button".
        blindGram.setDescription(view, "Button", "Up", "", "Down");
        assertEquals("Up, Down, Button", view.getContentDescription());
        // A boolean in place of the role appends the checked or not-checked string. With no other
        // parts, only that string remains.
        blindGram.setDescription(view, true, "Up");
        assertEquals("Up, " + app.getString(R.string.blindGram_Checked), view.getContentDescription());
        blindGram.setDescription(view, false);
        assertEquals(app.getString(R.string.blindGram_NotChecked), view.getContentDescription());
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        blindGram.setDescription(node, "Button", "Open");
        assertEquals("Open, Button", node.getContentDescription());
        blindGram.setDescription(node, true);
        assertEquals(app.getString(R.string.blindGram_Checked), node.getContentDescription());
        AccessibilityEvent event = AccessibilityEvent.obtain();
        // For an event, a null role adds nothing, leaving just "Open".
        blindGram.setDescription(event, null, "Open");
        assertEquals("Open", event.getContentDescription());

        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // While accessibility is off, `makeAccessibilityAnnouncement` sends nothing, so only
        // "Saved" reaches the sent list.
        shadowOf(manager).setEnabled(false);
        assertFalse(blindGram.isAccessibilityEnable());
        blindGram.makeAccessibilityAnnouncement("Hidden");
        shadowOf(manager).setEnabled(true);
        assertTrue(blindGram.isAccessibilityEnable());
        blindGram.makeAccessibilityAnnouncement("Saved");
        List<AccessibilityEvent> sent = shadowOf(manager).getSentAccessibilityEvents();
        assertEquals(1, sent.size());
        assertEquals(AccessibilityEvent.TYPE_ANNOUNCEMENT, sent.get(0).getEventType());
        assertEquals("[Saved]", sent.get(0).getText().toString());
    }

    @Test
    public void channelsAreBroadcastChannelsOnly() {
        // Only broadcast channels count: a channel with the `megagroup` or `gigagroup` flag, a
        // basic chat or null are not channels. A forbidden channel is a channel.
        TLRPC.Chat channel = new TLRPC.TL_channel();
        TLRPC.Chat megagroup = new TLRPC.TL_channel();
        megagroup.megagroup = true;
        TLRPC.Chat gigagroup = new TLRPC.TL_channel();
        gigagroup.gigagroup = true;
        assertTrue(blindGram.isChannel(channel));
        assertTrue(blindGram.isChannel(new TLRPC.TL_channelForbidden()));
        assertFalse(blindGram.isChannel(megagroup));
        assertFalse(blindGram.isChannel(gigagroup));
        assertFalse(blindGram.isChannel(new TLRPC.TL_chat()));
        assertFalse(blindGram.isChannel(null));
        channel.id = 7;
        // The id-based check looks up the chat in the given account, so the same id is a channel
        // for account 1 and unknown for account 0.
        MessagesController.getInstance(1).putChat(channel, false);
        assertTrue(blindGram.isChannel(7, 1));
        assertFalse(blindGram.isChannel(7, 0));
    }

    @Test
    public void versionTypeFromPackageSuffix() throws Exception {
        Field verType = blindGram.class.getDeclaredField("verType");
        verType.setAccessible(true);
        try {
            // `verType` is cached in a static field, so it is cleared before each check to force
            // it to be worked out again.
            verType.set(null, null);
            assertEquals(blindGram.VerType.main, blindGram.getVerType());
            // A package name with no recognised suffix gives the main type and an empty version
            // string.
            assertEquals("", blindGram.getVersionType());
            shadowOf(app.getPackageManager()).addPackage("app.plus");
            for (String suffix : new String[]{"plus", "beta"}) {
                // Only the package name is overridden. The type is then read from its last part,
                // so "app.plus" gives "-plus" and the plus type.
                ApplicationLoader.applicationContext = new ContextWrapper(app) {
                    @Override
                    public String getPackageName() {
                        return "app." + suffix;
                    }
                };
                verType.set(null, null);
                assertEquals("-" + suffix, blindGram.getVersionType());
                assertEquals(suffix, blindGram.getVerType().name());
            }
        } finally {
            // The real context and an empty cache are restored, so later tests see the main type
            // again.
            ApplicationLoader.applicationContext = app;
            verType.set(null, null);
        }
    }

    @Test
    public void getStringReadsResources() {
        assertEquals(app.getString(R.string.Copy), blindGram.getString(R.string.Copy));
    }
}
