/*
 * A reorderable list row: a toggle text cell with up and down arrow buttons at its end edge. Taps
 * on an arrow report a move request, and taps elsewhere on the row flip the check; each is
 * reported to the listener with the row's id and location. setData must run before clicks are
 * meaningful, because it stores id and location, picks which arrows show from the upDownButton
 * option and the row position, and sets the accessibility descriptions. The focus helpers let the
 * caller put accessibility focus on an arrow after a row has moved.
 */
package ir.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ir.blindGram;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.LayoutHelper;

public class MovableCheckCell extends FrameLayout implements View.OnClickListener {

    /**
     * Identity of the bound item, reported back unchanged in every listener call; 0 until setData
     * runs.
     */
    private int id;
    /**
     * Current zero-based row position, set by setData and used both for the number prefix and as
     * the move origin.
     */
    private int location;

    private OnItemChangedListener onItemChangedListener;
    private final TextCheckCell textCheckCell;

    private final ImageView up;
    private final ImageView down;

    public MovableCheckCell(Context context, OnItemChangedListener onItemChangedListener) {
        super(context);
        this.onItemChangedListener = onItemChangedListener;
        textCheckCell = new TextCheckCell(context);
        // Leaves 70dp free on the end side for the two 35dp arrow buttons, mirrored for
        // right-to-left layouts.
        addView(textCheckCell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 70 : 0, 0, LocaleController.isRTL ? 0 : 70, 0));

        up = new ImageView(context);
        up.setAdjustViewBounds(true);
        up.setImageResource(R.drawable.collapse_up);
        up.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_switchTrackChecked), PorterDuff.Mode.MULTIPLY));
        // Up gets an extra 35dp end margin, so in left-to-right layouts down sits 14dp from the
        // right edge and up sits 49dp from it, next to down.
        addView(up, LayoutHelper.createFrame(35, LayoutHelper.MATCH_PARENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 14 + (LocaleController.isRTL ? 35 : 0), 0, 14 + (LocaleController.isRTL ? 0 : 35), 0));

        down = new ImageView(context);
        down.setAdjustViewBounds(true);
        down.setImageResource(R.drawable.ic_arrow_drop_down);
        down.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_switchTrackChecked), PorterDuff.Mode.MULTIPLY));
        addView(down, LayoutHelper.createFrame(35, LayoutHelper.MATCH_PARENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, 14, 0, 14, 0));

        // The row and both arrows share this listener, and onClick tells them apart by tag.
        this.setOnClickListener(this);
        up.setTag("upTag");
        up.setOnClickListener(this);
        down.setTag("downTag");
        down.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The row itself has no tag, so only the arrow buttons match here and any other click
        // falls through to the toggle branch.
        if (v.getTag() != null && v.getTag().equals(up.getTag())) {
            if (onItemChangedListener != null) {
                onItemChangedListener.onUp(id, location);
            }
        } else if (v.getTag() != null && v.getTag().equals(down.getTag())) {
            if (onItemChangedListener != null) {
                onItemChangedListener.onDown(id, location);
            }
        } else {
            // Flips the state first, then reports the value read back from the cell, so the
            // listener gets the new state.
            setChecked(!textCheckCell.isChecked());
            if (onItemChangedListener != null) {
                onItemChangedListener.onChangeState(id, location, textCheckCell.isChecked());
            }
        }
    }

    /**
     * Runs the focus request 100 ms later on this view's message queue; true targets the up button
     * and false targets the down button, each falling back to the other when hidden.
     */
    public void requestFocusButton(boolean up) {
        postDelayed(() -> {
            if (up) {
                requestFocusUp();
            } else {
                requestFocusDown();
            }
        }, 100);
    }

    // Moves accessibility focus to the down button, or to the up button if down is hidden
    public void requestFocusDown() {
        if (down.getVisibility() == VISIBLE) {
            down.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            down.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            down.requestFocus();
        } else {
            up.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            up.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            up.requestFocus();
        }
    }

    /**
     * Mirror of requestFocusDown: prefers the up button and uses down only when up is not visible.
     */
    public void requestFocusUp() {
        if (up.getVisibility() == VISIBLE) {
            up.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            up.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            up.requestFocus();
        } else {
            down.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            down.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            down.requestFocus();
        }
    }


    /**
     * Besides setting the switch, refreshes the row's spoken description so it carries the new
     * state and the row text.
     */
    public void setChecked(boolean checked) {
        textCheckCell.setChecked(checked);
        blindGram.setDescription(this, textCheckCell.isChecked(), new CharSequence[]{textCheckCell.getText()});
    }

    /**
     * The label gets a one-based prefix, so location 2 with text "Foo" shows "3: Foo"; a divider
     * is drawn on every row except the last.
     */
    public void setData(int id, int location, boolean lastOne, String text, boolean checked) {
        this.id = id;
        this.location = location;
        textCheckCell.setTextAndCheck((location + 1) + ": " + text, checked, !lastOne);
        if (blindGram.getOption(blindGram.upDownButton)) {
            // The first row has no up arrow and the last has no down arrow, so a one-row list
            // shows neither.
            up.setVisibility(location == 0 ? GONE : VISIBLE);
            down.setVisibility(lastOne ? GONE : VISIBLE);

            // The arrow descriptions reuse the row text, which already includes the number prefix.
            blindGram.setDescription(up, LocaleController.getString("Up", R.string.Up), new CharSequence[]{textCheckCell.getText()});
            blindGram.setDescription(down, LocaleController.getString("Down", R.string.Down), new CharSequence[]{textCheckCell.getText()});
        } else {
            up.setVisibility(GONE);
            down.setVisibility(GONE);
        }

        blindGram.setDescription(this, textCheckCell.isChecked(), new CharSequence[]{textCheckCell.getText()});

    }

    /**
     * Each callback receives the id and location stored by the most recent setData.
     */
    public interface OnItemChangedListener {
        void onDown(int id, int location);

        void onUp(int id, int location);

        void onChangeState(int id, int location, boolean checked);
    }
}
