/*
 * Covers `blindGramEmoji.joinChannel`, `blindGramEmoji.sendMessage` and the add-on's own
 * `joinChannel`. The checks look at what gets started (an external view intent or a chat screen)
 * and whether the channel's `left` flag is cleared. Delayed work is driven by moving the main
 * looper clock forward 100 ms. Each test starts from `Host.reset` with the channel not joined.
 */
package ir;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.browser.BlindGram;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogsActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinChannelTest {
    /**
     * The chat id used to store and look up the channel in these tests.
     */
    private static final long CHANNEL = 1147924881L;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private final TLRPC.Chat channel = new TLRPC.TL_channel();
    private int joins;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        channel.id = CHANNEL;
        // Starting with `left` true makes a join visible as the flag turning false.
        channel.left = true;
    }

    private void assertLinkOpened(String url) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Moves the main looper's clock forward, so posts delayed up to 100 ms run.
     */
    private static void wait100ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void notHeldChannelOpensLinkThenJoinsOnceStored() {
        Host.open(new DialogsActivity(null));
        blindGramEmoji.joinChannel(true);
        // With no chat under the id in the controller, an external view intent is started first.
        // Once storage holds the chat and time passes, the controller holds it too and it is
        // joined.
        assertLinkOpened("https://t.me/example_channel");
        MessagesStorage.getInstance(0).chats.put(CHANNEL, channel);
        wait100ms();
        assertSame(channel, MessagesController.getInstance(0).getChat(CHANNEL));
        assertFalse(channel.left);
    }

    @Test
    public void heldChannelOpensChatAndJoins() {
        Host.open(new DialogsActivity(null));
        MessagesController.getInstance(0).putChat(channel, false);
        blindGramEmoji.joinChannel(true);
        // When the controller already holds the channel, its chat screen opens at once. `left`
        // stays true until the delayed join runs.
        assertEquals(CHANNEL, Host.top().getArguments().getLong("chat_id"));
        assertTrue(channel.left);
        wait100ms();
        assertFalse(channel.left);
    }

    @Test
    public void memberIsNotJoinedAgain() throws Exception {
        Field instances = MessagesController.class.getDeclaredField("Instance");
        instances.setAccessible(true);
        // A controller that only counts `addUserToChat` calls replaces account 0's instance. This
        // shows a channel that is already joined gets no second join call, while one marked `left`
        // gets exactly one.
        MessagesController controller = new MessagesController() {
            @Override
            public void addUserToChat(long id, TLRPC.User user, int count, String hash, BaseFragment fragment, Runnable done) {
                joins++;
            }
        };
        ((MessagesController[]) instances.get(null))[0] = controller;
        Host.open(new DialogsActivity(null));
        channel.left = false;
        controller.putChat(channel, false);
        blindGramEmoji.joinChannel(false);
        wait100ms();
        assertEquals(0, joins);
        channel.left = true;
        blindGramEmoji.joinChannel(false);
        wait100ms();
        assertEquals(1, joins);
    }

    @Test
    public void withoutChatListNoJoinAndContactLink() {
        MessagesStorage.getInstance(0).chats.put(CHANNEL, channel);
        // With no chat-list screen open, `joinChannel` starts nothing and joins nothing. The only
        // intent started is the contact one from `sendMessage`, and the stored chat never reaches
        // the controller.
        blindGramEmoji.joinChannel(true);
        blindGramEmoji.sendMessage();
        wait100ms();
        assertLinkOpened("https://t.me/example_contact");
        assertNull(app.getNextStartedActivity());
        assertNull(MessagesController.getInstance(0).getChat(CHANNEL));
        assertTrue(channel.left);
    }

    @Test
    public void addOnJoinChannelOpensOnlyWithoutAccessibilityPlus() {
        Host.open(new DialogsActivity(null));
        BlindGram addOn = (BlindGram) BlindGram.getInstance();
        addOn.joinChannel();
        // `accessibilityPlus` is on by default, and then the add-on's `joinChannel` starts
        // nothing. Only after the option is turned off does it start the view intent.
        assertNull(app.getNextStartedActivity());
        blindGram.toggleOption(blindGram.accessibilityPlus);
        addOn.joinChannel();
        assertLinkOpened("https://t.me/example_channel");
    }

    @Test
    public void sendMessageOpensContactChatOrLink() {
        Host.open(new DialogsActivity(null));
        // The contact's user is not yet known, so an external view intent starts. Once the user is
        // stored under that id, the user's chat screen opens instead and no intent is started.
        blindGramEmoji.sendMessage();
        assertLinkOpened("https://t.me/example_contact");
        TLRPC.User contact = new TLRPC.User();
        contact.id = 261690127;
        MessagesController.getInstance(0).users.put(contact.id, contact);
        blindGramEmoji.sendMessage();
        assertEquals(261690127L, Host.top().getArguments().getLong("user_id"));
        assertNull(app.getNextStartedActivity());
    }
}
