/*
 * Settings list adapter driven by a fixed array of BlindGramListItem models. Each item's type
 * picks the cell class in onCreateViewHolder: 0 header, 1 text setting, 2 detail setting, 3 check.
 * onBindViewHolder hands the recycled cell to the item's setView, and clicks are routed back to
 * the item's onClick through a position tag. Whether a row is selectable comes from the item's
 * enable flag.
 */
package ir.velverex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.velverex.BlindGramListItems.BlindGramListItem;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.RecyclerListView;

public class BlindGramListAdapter extends RecyclerListView.SelectionAdapter implements View.OnClickListener {
    private final Context context;
    private final BlindGramListItem[] items;

    public BlindGramListAdapter(Context context, BlindGramListItem[] items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        return items[position].getType();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Selectability follows the item's enable flag, so headers, which disable themselves,
        // cannot be selected.
        return items[holder.getAdapterPosition()].isEnable();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the position as the tag so the single shared listener can find the item;
        // rebinding a recycled cell overwrites it.
        holder.itemView.setTag(position);
        // Set on every bind, header cells included, so every bound row forwards clicks to its
        // item.
        holder.itemView.setOnClickListener(this);
        items[position].setView(holder.itemView);
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer stored in onBindViewHolder, unboxed here to index the item array.
        int pos = (int) view.getTag();
        items[pos].onClick();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            // Header cells get no click listener at creation; types 1 to 3 do.
            case 0:
                view = new HeaderCell(context);
                view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                break;
            case 1:
                view = new TextSettingsCell(context);
                view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                view.setOnClickListener(this);
                break;
            case 2:
                view = new TextDetailSettingsCell(context);
                view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                view.setOnClickListener(this);
                break;
            case 3:
                view = new TextCheckCell(context);
                view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                view.setOnClickListener(this);
                break;
        }


        // Layout params are applied only when the switch created a view, that is for types 0 to 3.
        if (view != null) view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(view);
    }

}
