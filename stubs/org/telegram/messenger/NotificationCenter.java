// Stand-in for the host messenger app's event bus: it only records the ids posted to it.
package org.telegram.messenger;

import java.util.ArrayList;

public class NotificationCenter {
    public static final int dialogFiltersUpdated = 1;
    private static final NotificationCenter[] Instance = new NotificationCenter[4];
    public final ArrayList<Integer> postedIds = new ArrayList<>();

    public static synchronized NotificationCenter getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationCenter();
        }
        return Instance[num];
    }

    public void postNotificationName(int id, Object... args) {
        postedIds.add(id);
    }
}
