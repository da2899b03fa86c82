/*
 * Base model for one settings row: it holds the view type the adapter uses to pick a cell class, a
 * numeric id, a divider flag and an optional click callback, and subclasses fill a recycled cell
 * in setView. Items start enabled, and setEnable(false) makes the adapter treat the row as not
 * selectable.
 */
package ir.velverex.BlindGramListItems;

import android.view.View;

public abstract class BlindGramListItem {
    protected final boolean divider;
    private final int type;
    protected final int id;
    protected OnClickListener onClickListener;

    public BlindGramListItem(int type, int id, OnClickListener onClickListener, boolean divider) {
        this.type = type;
        this.id = id;
        this.onClickListener = onClickListener;
        this.divider = divider;
        enable = true;
    }

    private boolean enable;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void onClick() {
        // With no listener set, clicks on the row do nothing.
        if (onClickListener != null) onClickListener.onClick(this);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }


    public abstract void setView(View view);

    public interface OnClickListener {
        void onClick(BlindGramListItem item);
    }
}
