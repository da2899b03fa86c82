// Stand-in for the host messenger app's chat list screen: an empty screen the add-on navigates from.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class DialogsActivity extends BaseFragment {
    public static DialogsActivity dialogsActivity;

    public DialogsActivity(Bundle args) {
        super(args);
        dialogsActivity = this;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
