// Stand-in for the host messenger app's local database: in-memory chats and folders per account.
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLRPC;

public class MessagesStorage {
    private static final MessagesStorage[] Instance = new MessagesStorage[4];
    private final DispatchQueue storageQueue = new DispatchQueue("storageQueue");
    public final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MessagesController.DialogFilter> dialogFilters = new ConcurrentHashMap<>();

    public static synchronized MessagesStorage getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesStorage();
        }
        return Instance[num];
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public TLRPC.Chat getChat(long chatId) {
        return chats.get(chatId);
    }

    /**
     * This stub removes the filter from the map at once, on the caller's thread. The real storage
     * deletes it from its database.
     */
    public void deleteDialogFilter(MessagesController.DialogFilter filter) {
        dialogFilters.remove(filter.id);
    }
}
