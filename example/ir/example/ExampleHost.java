/*
 * Builds a bare activity whose only content is an `ActionBarLayout` showing `BlindGramSettings`,
 * then lets the main looper settle and reads the fragment's view tree. First the title of every
 * `ActionBar` child is written, then every row of every `RecyclerView` child. Each row is bound
 * off-screen into a new holder and flattened to text by `describe`, and everything is printed as
 * one block.
 */
package ir.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.blindGram;
import ir.velverex.BlindGramSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: an activity opens BlindGramSettings, as the host's menu item
 * blindGram.blindGramSettingsId does, and what the screen shows is printed. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    public static class HostActivity extends Activity {
        ActionBarLayout layout;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is kept in a field so the test can reach the presented fragment through
            // `getLastFragment` after setup.
            layout = new ActionBarLayout(this);
            setContentView(layout);
            layout.presentFragment(new BlindGramSettings());
        }
    }

    @Test
    public void start() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Runs whatever was posted to the main looper during setup, so the fragment view is in its
        // settled state before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = (ViewGroup) activity.layout.getLastFragment().getFragmentView();
        StringBuilder out = new StringBuilder("\nmenu item " + blindGram.blindGramSettingsId + " opens:\n");
        for (int i = 0; i < screen.getChildCount(); i++) {
            // Action bars are printed in a first pass over the children, so the title comes before
            // the rows even when the list is an earlier child.
            if (screen.getChildAt(i) instanceof ActionBar)
                out.append("== ").append(((ActionBar) screen.getChildAt(i)).getTitle()).append(" ==\n");
        }
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (!(screen.getChildAt(i) instanceof RecyclerView))
                continue;
            RecyclerView list = (RecyclerView) screen.getChildAt(i);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Making and binding a holder per position covers every row, including those a
                // real layout would leave off-screen, without needing a measure or layout pass.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
                adapter.bindViewHolder(holder, position);
                // `describe` starts each piece with a space, so trimming drops the leading one,
                // e.g. " Emoji [off]" becomes "Emoji [off]".
                out.append("  ").append(describe(holder.itemView).trim()).append('\n');
            }
        }
        System.out.println(out);
    }

    /**
     * Hidden views return nothing, and neither does anything beneath them. The `CompoundButton`
     * check must come before the `TextView` check, because a switch is also a `TextView` and would
     * otherwise print its text instead of its state. Groups concatenate their children in order,
     * so a label followed by a checked switch yields " Label [on]".
     */
    private static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof CompoundButton)
            return " [" + (((CompoundButton) view).isChecked() ? "on" : "off") + "]";
        if (view instanceof TextView)
            return ((TextView) view).getText().length() > 0 ? " " + ((TextView) view).getText() : "";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
