// Stand-in for the host messenger app's dialog: title, message, custom view and two buttons, or a
// progress spinner.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int progressStyle) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only style 3 gets a spinner in this stub, and other styles get no content. The real
        // dialog also draws progress for styles 1 and 2.
        if (progressStyle == 3) {
            setContentView(new ProgressBar(context));
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View customView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            customView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, 0);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            int padding = AndroidUtilities.dp(24);
            if (title != null) {
                content.addView(createText(title, 20, padding));
            }
            if (message != null) {
                content.addView(createText(message, 16, padding));
            }
            if (customView != null) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                content.addView(frameLayout);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            content.addView(buttons);
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(content);
            dialog.setContentView(scrollView);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private TextView createText(CharSequence text, int size, int padding) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            textView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            return textView;
        }

        private void addButton(AlertDialog dialog, LinearLayout buttons, CharSequence text, DialogInterface.OnClickListener listener, int which) {
            if (text == null) {
                return;
            }
            TextView button = createText(text, 16, AndroidUtilities.dp(16));
            button.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            buttons.addView(button);
        }
    }
}
