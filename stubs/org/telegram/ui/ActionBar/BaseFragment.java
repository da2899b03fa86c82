// Stand-in for the host messenger app's screen base class: only what the add-on calls.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public class BaseFragment {
    protected View fragmentView;
    protected ActionBar actionBar;
    protected Bundle arguments;
    protected int currentAccount = UserConfig.selectedAccount;
    protected ActionBarLayout parentLayout;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public View createView(Context context) {
        return null;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public Activity getParentActivity() {
        return parentLayout == null ? null : parentLayout.activity;
    }

    public Context getContext() {
        return getParentActivity();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, int unused) {
        return presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.removeFragment(this);
        }
    }

    /**
     * This stub keeps no reference to the dialog it shows, so a new dialog leaves an earlier one
     * open. The real base class dismisses the previous dialog first.
     */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || getParentActivity() == null) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }
}
