// Stand-in for the host messenger app's two-line settings row: a title over a detail line.
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextDetailSettingsCell extends LinearLayout {

    /**
     * This stub keeps no reference to its two text views and has no setters, so both lines stay
     * empty; the host app's cell lets callers set the title and detail text.
     */
    public TextDetailSettingsCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = AndroidUtilities.dp(21);
        setPadding(padding, AndroidUtilities.dp(10), padding, AndroidUtilities.dp(10));
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        addView(textView);
        TextView valueTextView = new TextView(context);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        addView(valueTextView);
    }
}
