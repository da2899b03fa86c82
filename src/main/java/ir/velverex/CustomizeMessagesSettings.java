/*
 * A settings screen for arranging and switching on or off nineteen labelled parts of a message,
 * such as sender, caption, file size and reaction. The state comes from
 * blindGram.getMessageEnable() and getMessageOrders() and is passed into a
 * BlindGramMovableListAdapter. Action bar item 0 restores the defaults and item 1 flips the
 * up/down option, and both redraw the whole list afterwards. Up/down drags reach the adapter
 * through an ItemTouchHelper. The screen calls saveMessageEnableAndOrders from onFragmentDestroy.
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
 * Suppressed because the menu handler refreshes the list with notifyDataSetChanged instead of
 * per-item notifications.
 */
@SuppressLint("NotifyDataSetChanged")
public class CustomizeMessagesSettings extends BaseFragment {
    /**
     * Referenced from the click handler, which updates its description each time the option flips.
     */
    private ActionBarMenuItem upDown;

    private RecyclerListView listView;
    /**
     * Created in createView, which must run before any menu tap or drag uses it.
     */
    private BlindGramMovableListAdapter listAdapter;


    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.MessageSetting));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button; 0 and 1 are the ids given to the two menu items below.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {
                    // Restores the message lists' defaults, then redraws every row to match.
                    blindGram.resetMessageEnableAndOrders();
                    listAdapter.notifyDataSetChanged();
                } else if (id == 1) {
                    // getOption is called after toggleOption, so the Up or Down description
                    // reflects the value just set.
                    int option = blindGram.upDownButton;
                    blindGram.toggleOption(option);
                    blindGram.setDescription(upDown, blindGram.getOption(option), new CharSequence[]{LocaleController.getString("Up", R.string.Up), LocaleController.getString("Down", R.string.Down)});
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        upDown = menu.addItemWithWidth(1, R.drawable.ic_arrow_drop_down, AndroidUtilities.dp(56));
        blindGram.setDescription(upDown, blindGram.getOption(blindGram.upDownButton), new CharSequence[]{LocaleController.getString("Up", R.string.Up), LocaleController.getString("Down", R.string.Down)});
        // Restore-default item with id 0. Its description is the RestoreDefault text with an empty
        // array of alternatives.
        blindGram.setDescription(menu.addItemWithWidth(0, R.drawable.ic_againinline, AndroidUtilities.dp(56)), LocaleController.getString("RestoreDefault", R.string.RestoreDefault), new CharSequence[0]);

        // The adapter gets the nineteen labels together with the message enable and order lists.
        // Its callback looks up the row view bound to a position, reading listView when it is
        // called, after that field is assigned below.
        listAdapter = new BlindGramMovableListAdapter(context,
                new String[]{
                        LocaleController.getString("Sender", R.string.Sender),
                        LocaleController.getString("ForwardedName", R.string.ForwardedName),
                        LocaleController.getString("IsSeen", R.string.IsSeen),
                        LocaleController.getString("IsEditedMessage", R.string.IsEditedMessage),
                        LocaleController.getString("IsNotPlayed", R.string.IsNotPlayed),
                        LocaleController.getString("MessageOrFileType", R.string.MessageOrFileType),
                        LocaleController.getString("MusicInfo2", R.string.MusicInfo2),
                        LocaleController.getString("Caption", R.string.Caption),
                        LocaleController.getString("SeensCount", R.string.SeensCount),
                        LocaleController.getString("Duration", R.string.Duration),
                        LocaleController.getString("FileSize", R.string.FileSize),
                        LocaleController.getString("IsDownloaded", R.string.IsDownloaded),
                        LocaleController.getString("Time", R.string.Time),
                        LocaleController.getString("inReply", R.string.inReply),
                        LocaleController.getString("inReplyInformation", R.string.inReplyInformation),
                        LocaleController.getString("LinkPreview", R.string.LinkPreview),
                        LocaleController.getString("IsPlaying", R.string.IsPlaying),
                        LocaleController.getString("Reaction", R.string.Reaction),
                        LocaleController.getString(R.string.subTranscribeButton),
                },
                blindGram.getMessageEnable(), blindGram.getMessageOrders(),
                i -> listView.findViewHolderForAdapterPosition(i).itemView);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        // Plain vertical list without a scrollbar, laid out by a non-reversed LinearLayoutManager.
        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        listView.setAdapter(listAdapter);

        // Only vertical drags are enabled. The swipe flags are 0, so swipe handling never comes
        // into play.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // The source and target adapter positions go straight to the adapter. Returning
                // true lets the drag carry on.
                listAdapter.move(source.getAdapterPosition(), target.getAdapterPosition(), false);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        }).attachToRecyclerView(listView);

        // The action bar goes in last, so it sits above the list in the frame.
        frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        // Returns true so fragment creation continues.
        super.onFragmentCreate();
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Writes the message enable and order lists after the base teardown.
        blindGram.saveMessageEnableAndOrders();
    }
}
