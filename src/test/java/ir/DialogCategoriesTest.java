/*
 * Places three users, three chats and one unknown dialog into account 0's controller and gives
 * some dialogs unread flags and mutes. The test then checks, for each category number, which
 * dialogs `blindGram.getDialogs` keeps and in what order. It also covers out-of-range category
 * numbers and null or empty input.
 */
package ir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DialogCategoriesTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void categoriesKeepTheirKindOfDialogs() {
        MessagesController controller = MessagesController.getInstance(0);
        TLRPC.User user = new TLRPC.User();
        user.id = 10;
        TLRPC.User bot = new TLRPC.User();
        bot.id = 11;
        bot.bot = true;
        controller.users.put(10L, user);
        controller.users.put(11L, bot);
        TLRPC.EncryptedChat secret = new TLRPC.EncryptedChat();
        secret.id = 5;
        secret.user_id = 11;
        controller.encryptedChats.put(5, secret);
        TLRPC.Chat group = new TLRPC.TL_chat();
        group.id = 20;
        TLRPC.Chat megagroup = new TLRPC.TL_channel();
        megagroup.id = 21;
        megagroup.megagroup = true;
        TLRPC.Chat channel = new TLRPC.TL_channel();
        channel.id = 22;
        for (TLRPC.Chat chat : Arrays.asList(group, megagroup, channel))
            controller.putChat(chat, false);
        // Positive ids are users and negative ids are chats. Id -99 has no chat stored, and the
        // secret chat's id is derived from encrypted chat 5, which belongs to the bot.
        long[] ids = {10, 11, DialogObject.makeEncryptedDialogId(5), -20, -21, -22, -99};
        ArrayList<TLRPC.Dialog> dialogs = new ArrayList<>();
        for (long id : ids) {
            TLRPC.Dialog dialog = new TLRPC.Dialog();
            dialog.id = id;
            dialogs.add(dialog);
        }
        // Three different unread signals are set (count, manual mark, mentions) so that each one
        // is shown to count as unread.
        dialogs.get(0).unread_count = 1;
        dialogs.get(1).unread_mark = true;
        dialogs.get(5).unread_mentions_count = 2;
        dialogs.get(6).unread_count = 3;
        controller.mutedDialogs.addAll(Arrays.asList(11L, -20L, -99L));

        // Row n lists the indexes that category n must keep. Row 1 keeps 0 and 5, the unread
        // dialogs that are not muted, while row 2 keeps 1 and 6, which are unread and muted.
        // Dialog 3 is muted but read, so it is in neither row. Row 6 keeps the bot and its secret
        // chat.
        int[][] kept = {{0, 1, 2, 3, 4, 5, 6}, {0, 5}, {1, 6}, {0}, {3, 4}, {5}, {1, 2}};
        for (int category = 0; category < kept.length; category++) {
            blindGram.setCategories(category);
            List<Object> expected = new ArrayList<>();
            for (int index : kept[category])
                expected.add(dialogs.get(index));
            assertEquals("category " + category, expected, blindGram.getDialogs(dialogs));
        }
        blindGram.setCategories(0);
        // Category 0 hands back the very same list rather than a filtered copy.
        assertSame(dialogs, blindGram.getDialogs(dialogs));
        blindGram.setCategories(4);
        // Values 7 and -1 are outside the range, and the assertion shows they leave category 4 in
        // place.
        blindGram.setCategories(7);
        blindGram.setCategories(-1);
        assertEquals(blindGram.Categories.group, blindGram.categories);
        // Null input gives null, and an empty list is returned as the same instance in every
        // category.
        assertNull(blindGram.getDialogs(null));
        ArrayList<TLRPC.Dialog> empty = new ArrayList<>();
        assertSame(empty, blindGram.getDialogs(empty));
    }
}
