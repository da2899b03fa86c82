/*
 * Two things live here: a settings screen for reordering and switching on or off groups of message
 * context-menu entries, and a static orderMenu that applies those settings to a menu built
 * elsewhere. items holds one label per group, and options holds, row for row, the menu ids each
 * group covers. The screen works like the chat and message variants, backed by
 * blindGram.getMenuEnable() and getMenuOrders(), and it saves them when destroyed. orderMenu reads
 * the same two lists: it walks the groups in their stored order and skips disabled groups. It then
 * rebuilds the caller's three parallel lists in place.
 */
package ir.velverex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.blindGram;
import ir.velverex.Adapter.BlindGramMovableListAdapter;

import java.util.ArrayList;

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

public class CustomizeMenuSettings extends BaseFragment {
    /**
     * Holds the toggle item so its Up/Down description can be refreshed after each tap.
     */
    private ActionBarMenuItem upDown;

    private RecyclerListView listView;
    /**
     * Set in createView and used afterwards by the click handler and the drag callback.
     */
    private BlindGramMovableListAdapter listAdapter;

    /**
     * There are 26 labels, matching the 26 rows of options by index. A label joins several strings
     * with ", " when its group covers several menu entries. The array is built once per fragment
     * instance, when the instance is constructed.
     */
    private final String[] items = new String[]{
            LocaleController.getString("Reaction", R.string.Reaction),
            LocaleController.getString("Retry", R.string.Retry) + ", " + LocaleController.getString("CancelSending", R.string.CancelSending),
            LocaleController.getString("Comment", R.string.Comment) + ", " + LocaleController.getString("OpenMessage", R.string.OpenMessage) + ", " + LocaleController.getString("ViewThread", R.string.ViewThread),
            LocaleController.getString("Reply", R.string.Reply),
            LocaleController.getString("Copy", R.string.Copy),
            LocaleController.getString("Forward", R.string.Forward),
            LocaleController.getString("ForwardNoQuote", R.string.ForwardNoQuote),
            LocaleController.getString("multiForward", R.string.multiForward),
            LocaleController.getString("SaveToSavedMessages", R.string.SaveToSavedMessages),
            LocaleController.getString("ForwardHere", R.string.ForwardHere),
            LocaleController.getString("PinMessage", R.string.PinMessage) + ", " + LocaleController.getString("UnpinMessage", R.string.UnpinMessage),
            LocaleController.getString("TranslateMessage", R.string.TranslateMessage),
            LocaleController.getString("Edit", R.string.Edit),
            LocaleController.getString("Delete", R.string.Delete),
            LocaleController.getString("ReportChat", R.string.ReportChat) + ", " + LocaleController.getString("BlockContact", R.string.BlockContact),
            LocaleController.getString("MarkMessage", R.string.MarkMessage),
            LocaleController.getString("Save", R.string.Save) + ", " + LocaleController.getString("ShareFile", R.string.ShareFile),
            LocaleController.getString("Call", R.string.Call),
            LocaleController.getString("otherMenu", R.string.otherMenu),
            LocaleController.getString("MessageScheduleEditTime", R.string.MessageScheduleEditTime) + ", " + LocaleController.getString("MessageScheduleSend", R.string.MessageScheduleSend),
            LocaleController.getString("Show", R.string.Show) + " " + LocaleController.getString("Sender", R.string.Sender) + ", " + LocaleController.getString("ForwardedName", R.string.ForwardedName) + ", " + LocaleController.getString("inReply", R.string.inReply),
            LocaleController.getString("BotButtons", R.string.BotButtons) + ", " + LocaleController.getString("PollButtons", R.string.PollButtons),
            LocaleController.getString("subInstantView", R.string.subInstantView),
            LocaleController.getString("Links", R.string.Links),
            LocaleController.getString("Download", R.string.Download) + ", " + LocaleController.getString("Open", R.string.Open) + ", " + LocaleController.getString("inline_video_play", R.string.inline_video_play),
            LocaleController.getString("Select", R.string.Select),
    };

    // Menu option ids for each entry of items, in the same order
    private static final int[][] options = new int[][]{
            new int[]{ //0 - Reaction
                    1006
            },
            new int[]{ // 1 - Retry - CancelSending
                    0,
                    24
            },
            new int[]{ // 2 - Comment - OpenMessage - ViewThread
                    1001,
                    1000,
                    27
            },
            new int[]{// 3 - Reply
                    8
            },
            new int[]{ // 4 - Copy
                    3,
                    22
            },
            new int[]{ // 5 - Forward
                    2
            },
            new int[]{ // 6 - ForwardNoQuote
                    1002
            },
            new int[]{ // 7 - multiForward
                    1003
            },
            new int[]{ // 8 - SaveToSavedMessages
                    1004
            },
            new int[]{ // 9 - ForwardHere
                    1005
            },
            new int[]{ // 10 - PinMessage - UnpinMessage
                    13,
                    14
            },
            new int[]{ // 11 - TranslateMessage
                    29
            },
            new int[]{ // 12 - Edit
                    12
            },
            new int[]{ // 13 - Delete
                    1
            },
            new int[]{ // 14 - ReportChat - BlockContact
                    23
            },
            new int[]{ // 15 - MarkMessage
                    1007
            },
            new int[]{ // 16 - Save - ShareFile
                    4,
                    11,
                    7,
                    10,
                    6
            },
            new int[]{ // 17 - Call
                    15,
                    19,
                    18,
                    17,
                    16
            },
            new int[]{ // 18 - otherMenu
                    31,
                    20,
                    21,
                    5,
                    9
            },
            new int[]{ // 19 - MessageScheduleEditTime - MessageScheduleSend
                    102,
                    100
            },
            new int[]{ // 20 - Show Sender - ForwardedName - inReply
                    1008,
                    1009,
                    1010,
                    1011
            },
            new int[]{ // 21 - BotButtons - PollButtons
                    1013,
                    1015,
                    25,
                    26,
                    1012,
                    1014,
            },
            new int[]{ // 22 - subInstantView
                    1016,
            },
            new int[]{ // 23 - Links
                    1017,
            },
            new int[]{ // 24 - Download - Open - inline_video_play
                    1018,
                    1019,
                    1020,
                    1021,
            },
            new int[]{ // 25 - Select
                    1022,
            },
    };

    /**
     * Linear scan that returns the index of the first element equal to key, or -1 when there is
     * none. The comparison unboxes each Integer, so no element may be null. For example, key 8 in
     * [1, 8, 1006] gives 1.
     */
    private static int findIndex(Integer[] arr, int key) {
        for (int i = 0; i < arr.length; i++) {
            if (key == arr[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The three lists must be parallel: the same length, with index k in each describing the same
     * entry. Positions found in the id list are used to index the other two. When the
     * accessibility option is off, the method returns and leaves all three lists unchanged.
     */
    public static void orderMenu(ArrayList<Integer> int_items,
                                 ArrayList<CharSequence> string_items,
                                 ArrayList<Integer> result_ids) {
        if (!blindGram.getOption(blindGram.blindGramAccessibility)) {
            return;
        }
        // The contents are copied to arrays before the lists are cleared. The lists are then
        // refilled in place, so callers holding references to them see the reordered contents.
        Integer[] itemIds = int_items.toArray(new Integer[0]);
        CharSequence[] itemStrings = string_items.toArray(new CharSequence[0]);
        Integer[] itemResultIds = result_ids.toArray(new Integer[0]);
        int_items.clear();
        string_items.clear();
        result_ids.clear();
        // Display position j maps to group i through the stored order, while enablement is looked
        // up by group index i. The order list therefore needs at least 26 entries, each in 0..25.
        // Example: if the order starts [3, 0, …] and both groups are enabled, input ids [1, 8,
        // 1006] come out as 8 (Reply), then 1006 (Reaction). Id 1 comes out when group 13 is
        // reached, and is dropped if that group is disabled.
        for (int j = 0; j < options.length; j++) {
            int i = blindGram.getMenuOrders().get(j);
            if (blindGram.getMenuEnable().get(i)) {
                // Within a group, entries follow the order of that group's row in options, not
                // their order in the input. For group 16, for instance, any of 4, 11, 7, 10 and 6
                // that are present come out in that order.
                for (int id : options[i]) {
                    final int itemPos = findIndex(itemIds, id);
                    // Ids in a group that are missing from the current menu are skipped, so a
                    // group can add nothing. An input entry whose id appears in no group is never
                    // copied back. If the same id appears twice in the input, only its first
                    // occurrence is kept.
                    if (itemPos != -1) {
                        int_items.add(itemIds[itemPos]);
                        string_items.add(itemStrings[itemPos]);
                        result_ids.add(itemResultIds[itemPos]);
                    }
                }
            }
        }
    }

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.MenuSetting));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Id -1 is the back button. Ids 0 and 1 belong to the restore-default and up/down
                // items created below.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0) {
                    // Puts the menu groups back in default order and enablement, then redraws all
                    // rows.
                    blindGram.resetMenuEnableAndOrders();
                    listAdapter.notifyDataSetChanged();
                } else if (id == 1) {
                    // The new option value, read after the toggle, selects the Up or Down
                    // description shown on upDown.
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
        blindGram.setDescription(menu.addItemWithWidth(0, R.drawable.ic_againinline, AndroidUtilities.dp(56)), LocaleController.getString("RestoreDefault", R.string.RestoreDefault), new CharSequence[0]);

        // The position-to-view callback resolves listView when it is invoked, not now. The field
        // is assigned just below.
        listAdapter = new BlindGramMovableListAdapter(context, items, blindGram.getMenuEnable(), blindGram.getMenuOrders(),
                i -> listView.findViewHolderForAdapterPosition(i).itemView);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        listView.setAdapter(listAdapter);

        // Rows can be dragged up or down. Swiping is disabled by the 0 swipe flags, so onSwiped
        // has nothing to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Returning true accepts the move so the drag keeps going.
                listAdapter.move(source.getAdapterPosition(), target.getAdapterPosition(), false);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        }).attachToRecyclerView(listView);

        // Added after the list so the action bar draws above it in the FrameLayout.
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
        // Persists the group order and enablement that orderMenu reads later.
        blindGram.saveMenuEnableAndOrders();
    }
}
