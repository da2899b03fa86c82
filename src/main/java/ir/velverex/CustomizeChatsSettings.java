/*
 * A settings screen where the user reorders and switches on or off a list of ten labelled items
 * (chat title, new message count, time and others), backed by the enable and order lists that
 * blindGram.getChatEnable() and getChatOrders() return. createView sets up the action bar with a
 * back button, an up/down toggle (menu id 1) and a restore-default item (menu id 0). It then hands
 * the labels and both lists to a BlindGramMovableListAdapter. Vertical drags picked up by an
 * ItemTouchHelper are forwarded to the adapter's move. The screen itself writes the lists out
 * through saveChatEnableAndOrders when the fragment is destroyed.
 */
package ir.velverex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.blindGram;
import ir.velverex.Adapter.BlindGramMovableListAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * The lint warning is suppressed because reset and toggle call notifyDataSetChanged, which redraws
 * every row rather than reporting individual changes.
 */
@SuppressLint("NotifyDataSetChanged")
public class CustomizeChatsSettings extends BaseFragment {
    /**
     * Kept as a field so the click handler can rewrite this item's description after each toggle.
     */
    private ActionBarMenuItem upDown;

    private RecyclerListView listView;
    /**
     * Assigned in createView. The click handler and the drag callback both dereference it, so they
     * depend on createView having run first.
     */
    private BlindGramMovableListAdapter listAdapter;

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.ChatSetting));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the back button configured above. Ids 0 and 1 are the two menu items
                // added further down.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {
                    // Resets the stored chat lists to their defaults, then redraws every row so
                    // the list shows the restored state.
                    blindGram.resetChatEnableAndOrders();
                    listAdapter.notifyDataSetChanged();
                } else if (id == 1) {
                    // The option is read back after toggleOption, so the description Up or Down is
                    // chosen from the new value rather than the old one.
                    int option = blindGram.upDownButton;
                    blindGram.toggleOption(option);
                    blindGram.setDescription(upDown, blindGram.getOption(option), new CharSequence[]{LocaleController.getString("Up", R.string.Up), LocaleController.getString("Down", R.string.Down)});
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        // Id 1 sends taps on this 56dp item to the toggle branch of the click handler.
        upDown = menu.addItemWithWidth(1, R.drawable.ic_arrow_drop_down, AndroidUtilities.dp(56));
        blindGram.setDescription(upDown, blindGram.getOption(blindGram.upDownButton), new CharSequence[]{LocaleController.getString("Up", R.string.Up), LocaleController.getString("Down", R.string.Down)});
        blindGram.setDescription(menu.addItemWithWidth(0, R.drawable.ic_againinline, AndroidUtilities.dp(56)), LocaleController.getString("RestoreDefault", R.string.RestoreDefault), new CharSequence[0]);

        // The callback turns an adapter position into the row view bound to it. It reads the
        // listView field when it is called, and that field is assigned a few lines below.
        listAdapter = new BlindGramMovableListAdapter(context,
                new String[]{
                        LocaleController.getString(R.string.ChatTitle),
                        LocaleController.getString(R.string.NewMessageCount),
                        LocaleController.getString(R.string.NewMessageMentionCount),
                        LocaleController.getString(R.string.IsPrivateOrVerified),
                        LocaleController.getString(R.string.ChatTypeOrLastSeen),
                        LocaleController.getString(R.string.LastMessage),
                        LocaleController.getString(R.string.MessageStatus),
                        LocaleController.getString(R.string.Time),
                        LocaleController.getString(R.string.Reaction),
                        LocaleController.getString(R.string.IsPinned),
                },
                blindGram.getChatEnable(), blindGram.getChatOrders(),
                i -> listView.findViewHolderForAdapterPosition(i).itemView);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list fills the whole frame. The action bar is added to the same frame afterwards, so
        // it is drawn on top of the list.
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        listView.setAdapter(listAdapter);

        // Drag directions are UP and DOWN, and the swipe flags are 0, so rows can be dragged but
        // not swiped away. That is why onSwiped is left empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Returning true tells ItemTouchHelper the move was accepted, so the drag
                // continues from the new position.
                listAdapter.move(source.getAdapterPosition(), target.getAdapterPosition(), false);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        }).attachToRecyclerView(listView);

        frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Saves the chat enable and order lists after the base teardown.
        blindGram.saveChatEnableAndOrders();
    }
}
