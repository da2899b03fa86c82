// Stand-in for the host messenger app's account data: in-memory chats, users and folders per account.
package org.telegram.messenger;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class MessagesController {
    public static final int DIALOG_FILTER_FLAG_CONTACTS = 1;
    public static final int DIALOG_FILTER_FLAG_NON_CONTACTS = 2;
    public static final int DIALOG_FILTER_FLAG_GROUPS = 4;
    public static final int DIALOG_FILTER_FLAG_CHANNELS = 8;
    public static final int DIALOG_FILTER_FLAG_BOTS = 16;
    public static final int DIALOG_FILTER_FLAG_EXCLUDE_MUTED = 32;
    public static final int DIALOG_FILTER_FLAG_EXCLUDE_READ = 64;

    private static final MessagesController[] Instance = new MessagesController[4];

    public final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new ConcurrentHashMap<>();
    public final Set<Long> mutedDialogs = ConcurrentHashMap.newKeySet();
    public ArrayList<DialogFilter> dialogFilters = new ArrayList<>();
    public SparseArray<DialogFilter> dialogFiltersById = new SparseArray<>();

    public static class DialogFilter {
        public int id;
        public String name;
        public int flags;
        public ArrayList<Long> alwaysShow = new ArrayList<>();
        public ArrayList<Long> neverShow = new ArrayList<>();
        public HashMap<Long, Integer> pinnedDialogs = new HashMap<>();
    }

    public static synchronized MessagesController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesController();
        }
        return Instance[num];
    }

    public TLRPC.Chat getChat(long id) {
        return chats.get(id);
    }

    public TLRPC.User getUser(long id) {
        return users.get(id);
    }

    public TLRPC.EncryptedChat getEncryptedChat(int id) {
        return encryptedChats.get(id);
    }

    public boolean isDialogMuted(long dialogId) {
        return mutedDialogs.contains(dialogId);
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public boolean checkCanOpenChat(Bundle args, BaseFragment fragment) {
        return args.containsKey("chat_id") && chats.containsKey(args.getLong("chat_id"))
                || args.containsKey("user_id") && users.containsKey(args.getLong("user_id"));
    }

    /**
     * This stub sends no request: it clears the chat's left flag and runs onFinishRunnable at once
     * on the caller's thread. The real controller asks the server to add the user and finishes
     * only after the reply.
     */
    public void addUserToChat(long chatId, TLRPC.User user, int forwardCount, String botHash, BaseFragment fragment, Runnable onFinishRunnable) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat != null) {
            chat.left = false;
        }
        if (onFinishRunnable != null) {
            onFinishRunnable.run();
        }
    }

    /**
     * This stub only drops the filter from both collections. The real controller also posts
     * dialogFiltersUpdated.
     */
    public void removeFilter(DialogFilter filter) {
        dialogFilters.remove(filter);
        dialogFiltersById.remove(filter.id);
    }
}
