// Stand-in for the host messenger app's API types: only the fields the add-on reads.
package org.telegram.tgnet;

public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
        public boolean verified;
        public boolean megagroup;
        public boolean gigagroup;
        public boolean left;
        public boolean kicked;
        public boolean deactivated;
    }

    public static class TL_chat extends Chat {
    }

    public static class TL_channel extends Chat {
    }

    public static class TL_channelForbidden extends Chat {
    }

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String username;
        public boolean verified;
        public boolean bot;
    }

    public static class Dialog extends TLObject {
        public long id;
        public boolean unread_mark;
        public int unread_count;
        public int unread_mentions_count;
    }

    public static class EncryptedChat extends TLObject {
        public int id;
        public long user_id;
    }

    public static class TL_boolTrue extends TLObject {
    }

    /**
     * This stub holds only flags and id. The real request also carries the filter itself.
     */
    public static class TL_messages_updateDialogFilter extends TLObject {
        public int flags;
        public int id;
    }
}
