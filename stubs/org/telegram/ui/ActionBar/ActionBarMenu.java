// Stand-in for the host messenger app's action bar menu: a row of icon buttons at the bar's end.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionBarMenu extends LinearLayout {
    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
        setOrientation(HORIZONTAL);
    }

    public ActionBarMenuItem addItemWithWidth(int id, int icon, int width) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext());
        item.setImageResource(icon);
        item.setOnClickListener(v -> {
            if (parentActionBar.actionBarMenuOnItemClick != null) {
                parentActionBar.actionBarMenuOnItemClick.onItemClick(id);
            }
        });
        addView(item, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return item;
    }
}
