// Stand-in for the host messenger app's folder editor: only its save, which the server stand-in
// always accepts.
package org.telegram.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;

public class FilterCreateActivity {

    /**
     * No server request is sent here, so the save always succeeds and onFinish is posted right
     * away. The host app sends the change to the server and applies it when the reply arrives. The
     * creatingNew, hasUserChanged, resetUnreadCounter and progress flags are ignored.
     */
    public static void saveFilterToServer(MessagesController.DialogFilter filter, int newFilterFlags, String newFilterName,
                                          ArrayList<Long> newAlwaysShow, ArrayList<Long> newNeverShow, HashMap<Long, Integer> newPinned,
                                          boolean creatingNew, boolean atBegin, boolean hasUserChanged, boolean resetUnreadCounter,
                                          boolean progress, BaseFragment fragment, Runnable onFinish) {
        filter.flags = newFilterFlags;
        filter.name = newFilterName;
        filter.alwaysShow = new ArrayList<>(newAlwaysShow);
        filter.neverShow = new ArrayList<>(newNeverShow);
        filter.pinnedDialogs = new HashMap<>(newPinned);
        MessagesController controller = fragment.getMessagesController();
        MessagesController.DialogFilter old = controller.dialogFiltersById.get(filter.id);
        if (old != null) {
            controller.dialogFilters.remove(old);
        }
        if (atBegin) {
            controller.dialogFilters.add(0, filter);
        } else {
            controller.dialogFilters.add(filter);
        }
        controller.dialogFiltersById.put(filter.id, filter);
        fragment.getMessagesStorage().dialogFilters.put(filter.id, filter);
        if (onFinish != null) {
            AndroidUtilities.runOnUIThread(onFinish);
        }
    }
}
