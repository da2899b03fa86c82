// Stand-in for the host messenger app's chat screen: it names the chat or user it was opened for.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivity extends BaseFragment {

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        if (arguments.containsKey("chat_id")) {
            textView.setText("chat " + arguments.getLong("chat_id"));
        } else {
            textView.setText("user " + arguments.getLong("user_id"));
        }
        fragmentView = textView;
        return fragmentView;
    }
}
