// Stand-in for the host messenger app's switch row: title, optional value line and a switch. The
// cell itself takes no clicks, so a tap reaches whoever holds it.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class TextCheckCell extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private final Switch checkBox;

    public TextCheckCell(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(50));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 12, 70, 12));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        texts.addView(textView);

        valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setVisibility(GONE);
        texts.addView(valueTextView);

        checkBox = new Switch(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    /**
     * The divider flag is ignored, so no separator line is drawn, unlike the host app's cell.
     */
    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        valueTextView.setVisibility(GONE);
        checkBox.setChecked(checked);
    }

    /**
     * The divider flag is ignored here, while multiline only toggles single-line mode on the value
     * text.
     */
    public void setTextAndValueAndCheck(String text, String value, boolean checked, boolean multiline, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setSingleLine(!multiline);
        valueTextView.setVisibility(VISIBLE);
        checkBox.setChecked(checked);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
