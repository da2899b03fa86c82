// Stand-in for the host messenger app's per-account user settings: only what the add-on calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {
    public static int selectedAccount;
    private static final UserConfig[] Instance = new UserConfig[4];
    public TLRPC.User currentUser;

    public static synchronized UserConfig getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new UserConfig();
        }
        return Instance[num];
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }
}
