/*
 * Shows a menu settings screen: four toggle rows keyed by blindGram constants, followed by one row
 * that leads to CustomizeMenuSettings. The rows are handed to BlindGramListAdapter in display
 * order inside a full-size vertical list, and the action bar is added over it. Within this code,
 * only the last row is given this fragment as its listener. onClick receives its taps and opens
 * the customize screen when the item id is 0.
 */
package ir.velverex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.blindGram;
import ir.velverex.Adapter.BlindGramListAdapter;
import ir.velverex.BlindGramListItems.BlindGramListItem;
import ir.velverex.BlindGramListItems.TextCheckListItem;
import ir.velverex.BlindGramListItems.TextSettingsListItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class MenuSettings extends BaseFragment implements BlindGramListItem.OnClickListener {
    private RecyclerListView listView;
    private BlindGramListAdapter listAdapter;
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(blindGram.getString(R.string.blindGram_MenuSettings));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id handled as the back button, which closes this screen; any other id
                // does nothing.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // The last row's id 0 is the value onClick checks, so changing it here without changing
        // onClick would stop the row from opening the customize screen.
        listAdapter = new BlindGramListAdapter(context, new BlindGramListItem[] {
                new TextCheckListItem(blindGram.enableMenuRow, LocaleController.getString(R.string.enableMenuRow)),
                new TextCheckListItem(blindGram.enableMenuRow2, LocaleController.getString(R.string.enableMenuRow2)),
                new TextCheckListItem(blindGram.reaction, LocaleController.getString("ShowReactionsAsMenu", R.string.ShowReactionsAsMenu)),
                new TextCheckListItem(blindGram.HiddenNameSavedMessage, LocaleController.getString("HiddenNameSavedMessage", R.string.HiddenNameSavedMessage)),
                new TextSettingsListItem(0, LocaleController.getString(R.string.MenuSetting), this, false), // OnClick
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        listView.setAdapter(listAdapter);
        // Added after the list so the action bar is drawn on top of it.
        frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public void onClick(BlindGramListItem listItem) {
        // Only id 0 is handled; each tap pushes a new CustomizeMenuSettings instance onto the
        // fragment stack.
        if (listItem.getId() == 0) {
            presentFragment(new CustomizeMenuSettings());
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // Returns true regardless of the superclass result.
        super.onFragmentCreate();
        return true;
    }
}
