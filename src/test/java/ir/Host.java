/*
 * Test helpers that play the host app and a user. `reset` and `restart` clear static singletons
 * through reflection. `open` puts a fragment into a fresh activity's `ActionBarLayout`, which is
 * kept in `layout` for `top`, `back` and `row`. The other helpers search view trees depth first,
 * tap views and then drain the main looper, and read visible text.
 */
package ir;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.BlindGram;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.DialogsActivity;

import static org.robolectric.Shadows.shadowOf;

/** Test host: opens screens as the host app does and drives them as a user does. */
public final class Host {
    /**
     * Set by each `open` call, and read by every helper that works on the top screen, so `open`
     * must be called before them.
     */
    public static ActionBarLayout layout;

    /** A fresh start: no add-on or account state is kept from an earlier test. */
    public static void reset() throws Exception {
        restart();
        // Each class keeps its per-account instances in a static array named `Instance`. Nulling
        // every slot means the next `getInstance` call builds a new object.
        for (Class<?> type : new Class<?>[]{MessagesController.class, MessagesStorage.class, NotificationCenter.class, UserConfig.class}) {
            Object instances = field(type, "Instance").get(null);
            for (int i = 0; i < Array.getLength(instances); i++)
                Array.set(instances, i, null);
        }
        // The static chat-list screen and the chosen category are also cleared, because other code
        // reads them across tests.
        DialogsActivity.dialogsActivity = null;
        blindGram.categories = blindGram.Categories.all;
    }

    /** As an app restart: the add-on's instance is dropped and the next call loads it from the preferences. */
    public static void restart() throws Exception {
        // Two different classes each cache an instance under the same field name, and both are
        // dropped.
        field(blindGram.class, "Instance").set(null, null);
        field(BlindGram.class, "Instance").set(null, null);
    }

    public static <T extends BaseFragment> T open(T fragment) {
        // A fresh activity per `open` means screens from an earlier call never stay on the stack.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new ActionBarLayout(activity);
        activity.setContentView(layout);
        layout.presentFragment(fragment);
        idle();
        return fragment;
    }

    public static BaseFragment top() {
        return layout.getLastFragment();
    }

    public static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Taps the top screen's back button. */
    public static void back() {
        // The back button is taken to be the first `ImageView` inside the top screen's action bar.
        tap(find(find(top().getFragmentView(), ActionBar.class), ImageView.class));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the top screen's list whose text contains text, laid out. */
    public static View row(String text) {
        RecyclerView list = find(top().getFragmentView(), RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out rows have holders. A missing row is scrolled to and laid out at a
            // fixed 1080 by 1920 size so that its holder exists. If no row matches, an
            // `AssertionError` is thrown.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(item).contains(text))
                return item;
        }
        throw new AssertionError("no row " + text);
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the view inside root that shows exactly text. */
    public static void tap(View root, String text) {
        // Compound buttons are `TextView`s too, so they are excluded. Only a plain label with
        // exactly this text is tapped.
        View view = first(root, found -> found instanceof TextView && !(found instanceof CompoundButton) && text.equals(((TextView) found).getText().toString()));
        if (view == null)
            throw new AssertionError("nothing shows " + text);
        tap(view);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** The visible texts inside view, joined by " | ". */
    public static String text(View view) {
        // Compound buttons add nothing, so a settings row reads as its labels only. Empty children
        // add no separator, so "A", "" and "B" give "A | B".
        if (view.getVisibility() != View.VISIBLE || view instanceof CompoundButton)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty())
                    text.append(text.length() > 0 ? " | " : "").append(child);
            }
        }
        return text.toString();
    }

    public static boolean checked(View row) {
        return find(row, CompoundButton.class).isChecked();
    }

    public static <T> T find(View root, Class<T> type) {
        // `cast` lets null through, so the result is null when nothing in the tree has the type.
        return type.cast(first(root, type::isInstance));
    }

    /** The first view in root's tree, depth first, that matches. */
    private static View first(View root, Predicate<View> matches) {
        // The root itself is tested before its children, so a root of the wanted kind is returned
        // directly.
        if (matches.test(root))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), matches);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
