/*
 * Adapter for a list of toggles that the user can reorder. items holds labels by id, enable holds
 * on/off flags by id, and orders maps each row position to an id; all three are the caller's
 * objects and are changed in place. Every row is a MovableCheckCell with this adapter as its
 * listener: a toggle writes enable, and an up or down tap calls move, which rotates orders,
 * notifies the RecyclerView, and can refocus the moved row's arrow and vibrate.
 */
package ir.velverex.Adapter;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ir.blindGram;
import ir.ui.MovableCheckCell;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;

public class BlindGramMovableListAdapter extends RecyclerListView.SelectionAdapter implements MovableCheckCell.OnItemChangedListener {

    private final Context context;
    private final GetViewAtPosition getViewAtPosition;
    private final String[] items;
    /**
     * Indexed by item id, not by row position.
     */
    private final ArrayList<Boolean> enable;
    /**
     * Indexed by row position; each value is an id into items and enable.
     */
    private final ArrayList<Integer> orders;

    public BlindGramMovableListAdapter(Context context, String[] items, ArrayList<Boolean> enable, ArrayList<Integer> orders, GetViewAtPosition getViewAtPosition) {
        this.context = context;
        this.items = items;
        this.enable = enable;
        this.orders = orders;
        this.getViewAtPosition = getViewAtPosition;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    /**
     * Takes the id at pos out, shifts every entry between pos and changedTo one step back toward
     * pos, then puts the id at changedTo. For orders [5,6,7], move(0,2) saves 5, copies 6 to index
     * 0 and 7 to index 1, and writes 5 at index 2, giving [6,7,5]; pos equal to changedTo leaves
     * orders unchanged.
     */
    public void move(int pos, int changedTo, boolean sameElementAlsoMove) {
        int delta = pos > changedTo ? -1 : 1;
        int previousOrder = orders.get(pos);
        int i = pos;
        while (i != changedTo) {
            orders.set(i, orders.get(i + delta));
            i += delta;
        }
        orders.set(changedTo, previousOrder);
        // Besides the move animation, both end positions are rebound, because the number prefix
        // and arrow visibility depend on location.
        notifyItemMoved(pos, changedTo);
        notifyItemChanged(pos);
        notifyItemChanged(changedTo);
        if (sameElementAlsoMove) {
            // After 200 ms, looks up the view now at changedTo and focuses its up arrow if the row
            // moved up, or its down arrow if it moved down; any failure, such as no view or a view
            // of another class, is ignored.
            AndroidUtilities.runOnUIThread(() -> {
                try {
                    ((MovableCheckCell) getViewAtPosition.getViewAtPosition(changedTo)).requestFocusButton(pos > changedTo);
                } catch (Exception ignore) {
                }

            }, 200);
        }
        // A 55 ms vibration, given only when the vibrateCheckBox option is on.
        if (blindGram.getOption(blindGram.vibrateCheckBox)) {
            Vibrator vibrator = (Vibrator) ApplicationLoader.applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(55);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovableCheckCell movableCheckCell = (MovableCheckCell) holder.itemView;
        // The id comes from orders at this position, the label and checked state are looked up by
        // that id, and the last row is the one at items.length - 1.
        movableCheckCell.setData(orders.get(position), position, position == items.length - 1, items[orders.get(position)], enable.get(orders.get(position)));
    }

    @Override
    public void onChangeState(int id, int location, boolean checked) {
        // id indexes enable directly, so the flag stays with the item wherever its row moves.
        enable.set(id, checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new MovableCheckCell(context, this);
        frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(frameLayout);
    }


    @Override
    public void onDown(int id, int location) {
        // setData hides the down arrow on the last row, so taps on it only come from rows where
        // location + 1 is still in range.
        move(location, location + 1, true);
    }

    @Override
    public void onUp(int id, int location) {
        // setData hides the up arrow on row 0, so taps on it only come from rows where location -
        // 1 is at least 0.
        move(location, location - 1, true);
    }

    public interface GetViewAtPosition {
        View getViewAtPosition(int position);
    }
}
