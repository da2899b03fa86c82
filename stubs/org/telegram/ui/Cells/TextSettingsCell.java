// Stand-in for the host messenger app's settings row: a title with an optional value at the end.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TextSettingsCell extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;

    public TextSettingsCell(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(50));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 14, 120, 14));

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
        valueTextView.setVisibility(GONE);
        addView(valueTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 21, 0, 21, 0));
    }

    /**
     * The divider flag is ignored, so no separator line is drawn, unlike the host app's cell.
     */
    public void setText(CharSequence text, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(GONE);
    }

    /**
     * The animated and divider flags are both ignored, so the value appears at once and no
     * separator is drawn.
     */
    public void setTextAndValue(CharSequence text, CharSequence value, boolean animated, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(VISIBLE);
    }
}
