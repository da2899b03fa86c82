// Stand-in for the host messenger app's chat helpers: only what the add-on calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {

    public static boolean isChannel(TLRPC.Chat chat) {
        return chat instanceof TLRPC.TL_channel || chat instanceof TLRPC.TL_channelForbidden;
    }

    public static boolean isNotInChat(TLRPC.Chat chat) {
        return chat == null || chat.left || chat.kicked || chat.deactivated;
    }
}
