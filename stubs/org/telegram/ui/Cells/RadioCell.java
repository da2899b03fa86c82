// Stand-in for the host messenger app's radio row: a text and a radio button that takes no clicks.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class RadioCell extends FrameLayout {
    private final TextView textView;
    private final RadioButton radioButton;

    public RadioCell(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(50));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 12, 60, 12));

        radioButton = new RadioButton(context);
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        addView(radioButton, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 18, 0));
    }

    /**
     * The divider flag is ignored here, so no separator line is drawn; the host app's cell draws
     * one under the row when it is true.
     */
    public void setText(String text, boolean checked, boolean divider) {
        textView.setText(text);
        radioButton.setChecked(checked);
    }

    /**
     * The animated flag is ignored and the button snaps to the new state; the host app's cell can
     * animate the change.
     */
    public void setChecked(boolean checked, boolean animated) {
        radioButton.setChecked(checked);
    }

    public boolean isChecked() {
        return radioButton.isChecked();
    }
}
