// Stand-in for the host messenger app's action bar: back button, title and menu, 56dp high at the top.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class ActionBar extends FrameLayout {
    private final ImageView backButtonImageView;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    public ActionBar(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getCurrentActionBarHeight(), Gravity.TOP));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));

        backButtonImageView = new ImageView(context);
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setVisibility(GONE);
        backButtonImageView.setOnClickListener(v -> {
            if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
        addView(backButtonImageView, LayoutHelper.createFrame(56, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // This stub always uses white for the title. The real bar takes the title color from the
        // theme.
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 72, 0, 112, 0));
    }

    /**
     * This stub always returns 56dp. The real bar uses 64dp on tablets and 48dp on phones in
     * landscape.
     */
    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(56);
    }

    public void setBackButtonImage(int resource) {
        backButtonImageView.setImageResource(resource);
        backButtonImageView.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence value) {
        titleTextView.setText(value);
    }

    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public void setOccupyStatusBar(boolean value) {
        // The stand-in never draws under the status bar.
    }

    public void setAllowOverlayTitle(boolean value) {
        // The stand-in has no overlay title.
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        }
        return menu;
    }
}
