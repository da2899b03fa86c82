// Stand-in for the host messenger app's language row: a name, its English name and a check mark.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class LanguageCell extends FrameLayout {
    private final TextView textView;
    private final TextView textView2;
    private final TextView checkView;

    public LanguageCell(Context context) {
        super(context);
        setMinimumHeight(AndroidUtilities.dp(50));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 8, 60, 8));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        texts.addView(textView);

        textView2 = new TextView(context);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        texts.addView(textView2);

        checkView = new TextView(context);
        checkView.setText("\u2713");
        checkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        checkView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
        checkView.setVisibility(GONE);
        addView(checkView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    public void setValue(String name, String nameEnglish) {
        textView.setText(name);
        textView2.setText(nameEnglish);
        textView2.setVisibility(nameEnglish == null || nameEnglish.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * This stub ignores the animated flag and shows or hides the check mark at once. The real cell
     * can animate the change.
     */
    public void setLanguageSelected(boolean selected, boolean animated) {
        checkView.setVisibility(selected ? VISIBLE : GONE);
    }

    public boolean isLanguageSelected() {
        return checkView.getVisibility() == VISIBLE;
    }
}
