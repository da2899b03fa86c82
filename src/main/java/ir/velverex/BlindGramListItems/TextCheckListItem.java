/*
 * Switch row bound to the blindGram option whose key is this item's id, using view type 3. Each
 * bind reads the current option value, and a click toggles the option and shows the returned value
 * on the cell remembered from the last setView.
 */
package ir.velverex.BlindGramListItems;

import android.view.View;

import ir.blindGram;

import org.telegram.ui.Cells.TextCheckCell;

public class TextCheckListItem extends BlindGramListItem {
    private final String title;
    private final String description;

    private TextCheckCell textCheckCell;

    public TextCheckListItem(int id, String title) {
        this(id, title, null, true);
    }

    public TextCheckListItem(int id, String title, String description) {
        this(id, title, description, true);
    }

    public TextCheckListItem(int id, String title, String description, boolean divider) {
        super(3, id, null, divider);
        this.title = title;
        this.description = description;
        // Relies on setView having stored textCheckCell before the first click, and shows whatever
        // value toggleOption returns.
        this.onClickListener = item -> {
            textCheckCell.setChecked(toggleValue());
        };
    }

    public boolean getValue() {
        return blindGram.getOption(id);
    }

    @Override
    public void setView(View view) {
        TextCheckCell textCheckCell = (TextCheckCell) view;
        this.textCheckCell = textCheckCell;
        // With no description a one-line cell is used; otherwise the description appears as a
        // second line under the title.
        if (description == null) {
            textCheckCell.setTextAndCheck(title, getValue(), divider);
        } else {
            textCheckCell.setTextAndValueAndCheck(title, description, getValue(), false, divider);
        }
    }


    public boolean toggleValue() {
        return blindGram.toggleOption(id);
    }


}
