// Stand-in for the host messenger app's dialog id helpers. Users are positive, chats negative, and
// a secret chat sets bit 62 with its encrypted chat id in the low 32 bits.
package org.telegram.messenger;

public class DialogObject {

    public static boolean isEncryptedDialog(long dialogId) {
        return (dialogId & 0x4000000000000000L) != 0 && (dialogId & 0x8000000000000000L) == 0;
    }

    public static int getEncryptedChatId(long dialogId) {
        return (int) (dialogId & 0x00000000ffffffffL);
    }

    public static long makeEncryptedDialogId(long chatId) {
        return 0x4000000000000000L | (chatId & 0x00000000ffffffffL);
    }

    public static boolean isUserDialog(long dialogId) {
        return !isEncryptedDialog(dialogId) && dialogId > 0;
    }

    public static boolean isChatDialog(long dialogId) {
        return !isEncryptedDialog(dialogId) && dialogId < 0;
    }
}
