/*
 * Section title row: type 0, id 0, no click listener, and disabled at construction so the adapter
 * will not select it; setView writes the title into the HeaderCell.
 */
package ir.velverex.BlindGramListItems;

import android.view.View;

import org.telegram.ui.Cells.HeaderCell;

public class HeaderListItem extends BlindGramListItem {
    private final String title;

    public HeaderListItem(String title) {
        super(0, 0, null, true);
        this.title = title;
        setEnable(false);
    }

    @Override
    public void setView(View view) {
        HeaderCell headerCell = (HeaderCell) view;
        headerCell.setText(title);
    }
}
