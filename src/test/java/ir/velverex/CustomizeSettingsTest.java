/*
 * Exercises the customize screens that order and enable the items for chats, messages and menus,
 * each reached from a row of its settings screen. The list is driven through its RecyclerView:
 * tapping a row toggles it, views tagged upTag and downTag move it, ItemTouchHelper's callback is
 * called directly to stand for a drag, and the action bar menu holds the arrow toggle and the
 * reset. Results are checked in blindGram's order and enable lists and, after Host.restart, in
 * what leaving the screen saved.
 */
package ir.velverex;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ir.Host;
import ir.blindGram;
import ir.ui.MovableCheckCell;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;

import static ir.Host.string;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CustomizeSettingsTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private static RecyclerView list() {
        return Host.find(Host.top().getFragmentView(), RecyclerView.class);
    }

    /**
     * Scrolls, then forces a measure and layout at 1080 by 1920 so the row has a view holder;
     * without a layout pass findViewHolderForAdapterPosition can return null.
     */
    private static View at(int position) {
        RecyclerView list = list();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ActionBar bar() {
        return Host.find(Host.top().getFragmentView(), ActionBar.class);
    }

    /**
     * Index 0 of the action bar menu toggles the arrows and index 1 resets the order, as the chat
     * test shows.
     */
    private static void tapMenu(int index) {
        Host.tap(Host.find(bar(), ActionBarMenu.class).getChildAt(index));
    }

    /** Opens the customize screen from its settings row, moves row 1 down, disables the new row 1 and goes back. */
    private static void moveAndLeave(BaseFragment settings, int row, int firstLabel) throws Exception {
        Host.open(settings);
        Host.tap(Host.row(string(row)));
        assertEquals("1: " + string(firstLabel), Host.text(at(0)));
        Host.tap(at(0).findViewWithTag("downTag"));
        // After row 1 moves down, the former row 2 sits first, so this tap disables it: orders
        // start 1, 0 and entry 1 is disabled.
        Host.tap(at(0));
        Host.back();
        // Restarting makes the caller's checks read saved state, proving that leaving the screen
        // saved it.
        Host.restart();
    }

    @Test
    public void chatItemsAreToggledMovedResetAndSavedOnLeaving() throws Exception {
        // Swapping the first two orders puts NewMessageCount on top, so the reset below can be
        // seen.
        Collections.swap(blindGram.getChatOrders(), 0, 1);
        Host.open(new ChatsSettings());
        Host.tap(Host.row(string(R.string.ChatSetting)));
        assertTrue(Host.top() instanceof CustomizeChatsSettings);
        assertEquals("1: " + string(R.string.NewMessageCount), Host.text(at(0)));
        assertEquals("2: " + string(R.string.ChatTitle), Host.text(at(1)));

        // Reset gives orders 0 to 9, ten chat items in default order.
        tapMenu(1);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), blindGram.getChatOrders());
        assertEquals("1: " + string(R.string.ChatTitle), Host.text(at(0)));
        // A tap clears the enable flag and the checkbox; the first row hides its up arrow.
        Host.tap(at(0));
        assertFalse(blindGram.getChatEnable().get(0));
        assertFalse(Host.checked(at(0)));
        assertEquals(View.GONE, at(0).findViewWithTag("upTag").getVisibility());
        // Down on the first row swaps order entries 0 and 1, and the labels follow.
        Host.tap(at(0).findViewWithTag("downTag"));
        assertEquals(Arrays.asList(1, 0, 2), blindGram.getChatOrders().subList(0, 3));
        assertEquals("1: " + string(R.string.NewMessageCount), Host.text(at(0)));
        assertEquals("2: " + string(R.string.ChatTitle), Host.text(at(1)));

        // Reads ItemTouchHelper's private mCallback by reflection to call onMove as a drag would;
        // the helper is the list's first item decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView list = list();
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        // Moving position 0 to 2 turns 1,0,2,3 into 0,2,1,3: the item is taken out and reinserted,
        // not swapped, which would give 2,0,1,3.
        assertEquals(Arrays.asList(0, 2, 1, 3), blindGram.getChatOrders().subList(0, 4));
        // NewMessageCount, item 1, now sits third and is labeled 3.
        assertEquals("3: " + string(R.string.NewMessageCount), Host.text(at(2)));

        // The arrow toggle flips the upDownButton option and hides or shows the arrows; two taps
        // leave it as found.
        tapMenu(0);
        assertFalse(blindGram.getOption(blindGram.upDownButton));
        assertEquals(View.GONE, at(0).findViewWithTag("downTag").getVisibility());
        tapMenu(0);
        assertTrue(blindGram.getOption(blindGram.upDownButton));
        assertEquals(View.VISIBLE, at(0).findViewWithTag("downTag").getVisibility());

        Host.back();
        assertTrue(Host.top() instanceof ChatsSettings);
        Host.restart();
        assertEquals(Arrays.asList(0, 2, 1, 3), blindGram.getChatOrders().subList(0, 4));
        assertFalse(blindGram.getChatEnable().get(0));
    }

    @Test
    public void messageAndMenuItemsAreSavedInTheirOwnLists() throws Exception {
        moveAndLeave(new MessagesSettings(), R.string.MessageSetting, R.string.Sender);
        assertEquals(Arrays.asList(1, 0), blindGram.getMessageOrders().subList(0, 2));
        assertFalse(blindGram.getMessageEnable().get(1));
        moveAndLeave(new MenuSettings(), R.string.MenuSetting, R.string.Reaction);
        assertEquals(Arrays.asList(1, 0), blindGram.getMenuOrders().subList(0, 2));
        assertFalse(blindGram.getMenuEnable().get(1));
        // The chat lists stay in default order and enabled, untouched by the message and menu
        // screens.
        assertEquals(Arrays.asList(0, 1), blindGram.getChatOrders().subList(0, 2));
        assertTrue(blindGram.getChatEnable().get(1));
    }

    @Test
    public void movableCellDescribesItsStateAndArrows() {
        MovableCheckCell cell = new MovableCheckCell(RuntimeEnvironment.getApplication(), null);
        // Position 0 shows as "1:"; the arrows append Up or Down to the row text, and a click
        // flips the checked word in the description.
        cell.setData(0, 0, false, "Title", true);
        assertEquals("1: Title, " + string(R.string.blindGram_Checked), cell.getContentDescription().toString());
        assertEquals("1: Title, " + string(R.string.Up), cell.findViewWithTag("upTag").getContentDescription().toString());
        assertEquals("1: Title, " + string(R.string.Down), cell.findViewWithTag("downTag").getContentDescription().toString());
        cell.performClick();
        assertEquals("1: Title, " + string(R.string.blindGram_NotChecked), cell.getContentDescription().toString());
    }
}
