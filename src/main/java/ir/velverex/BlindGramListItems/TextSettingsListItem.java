/*
 * Settings row of type 1 showing a title and an optional value, with clicks going to the caller's
 * listener. setView remembers the bound cell so setTitle and setValue can update the shown text in
 * place, which means both setters need setView to have run first.
 */
package ir.velverex.BlindGramListItems;

import android.view.View;

import org.telegram.ui.Cells.TextSettingsCell;

public class TextSettingsListItem extends BlindGramListItem {
    private String title;
    private String value;


    /**
     * The cell passed to the most recent setView; both setters write to it.
     */
    private TextSettingsCell textSettingsCell;

    public TextSettingsListItem(int id, String title, OnClickListener onClickListener) {
        this(id, title, onClickListener, true);
    }

    public TextSettingsListItem(int id, String title, OnClickListener onClickListener, boolean divider) {
        this(id, title, null, onClickListener, divider);
    }

    public TextSettingsListItem(int id, String title, String value, OnClickListener onClickListener) {
        this(id, title, value, onClickListener, true);
    }

    public TextSettingsListItem(int id, String title, String value, OnClickListener onClickListener, boolean divider) {
        super(1, id, onClickListener, divider);
        this.title = title;
        this.value = value;
    }


    public void setTitle(String title) {
        this.title = title;
        textSettingsCell.setTextAndValue(title, value, true, divider);
        // Also updates the content description so accessibility services read the new title.
        textSettingsCell.setContentDescription(title);
    }

    public void setValue(String value) {
        this.value = value;
        textSettingsCell.setTextAndValue(title, value, true, divider);
    }


    @Override
    public void setView(View view) {
        TextSettingsCell textSettingsCell = (TextSettingsCell) view;
        this.textSettingsCell = textSettingsCell;
        // A null value gives a title-only row; setValue always switches to the title-and-value
        // form.
        if (value != null) {
            textSettingsCell.setTextAndValue(title, value, true, divider);
        } else {
            textSettingsCell.setText(title, divider);
        }
    }


}
