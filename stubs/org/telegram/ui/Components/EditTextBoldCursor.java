// Stand-in for the host messenger app's text field: a plain EditText whose hint is the given text.
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.EditText;

public class EditTextBoldCursor extends EditText {

    public EditTextBoldCursor(Context context) {
        super(context);
    }

    public void setHintText(CharSequence text) {
        setHint(text);
    }

    public void setHeaderHintColor(int value) {
        // The stand-in draws no header above the field.
    }

    public void setTransformHintToHeader(boolean value) {
        // The stand-in draws no header above the field.
    }

    public void setLineColors(int color, int active, int error) {
        // The stand-in draws no line under the field.
    }
}
