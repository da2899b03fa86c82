/*
 * Lists message-related options as toggle rows keyed by blindGram constants. It also has one row
 * that opens CustomizeMessagesSettings and, under an "Elements" header, a second group of toggles.
 * The rows are handed to BlindGramListAdapter in array order and shown in a vertical list covering
 * the screen, with the action bar added over it. Taps on the row given this fragment as listener
 * come back through onClick, which opens the customize screen when the item id is 0.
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
import ir.velverex.BlindGramListItems.HeaderListItem;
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

public class MessagesSettings extends BaseFragment implements BlindGramListItem.OnClickListener {
    private RecyclerListView listView;
    private BlindGramListAdapter listAdapter;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.blindGram_MessagesSettings));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id handled as the back button; it finishes this fragment, and other
                // ids are ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Position in this array decides both row order and grouping: rows after the
        // HeaderListItem appear under the "Elements" label, so moving a row across it moves it to
        // the other group. The customize row's id 0 must stay in step with the check in onClick.
        listAdapter = new BlindGramListAdapter(context, new BlindGramListItem[] {
                new TextCheckListItem(blindGram.dontFocusMessage, LocaleController.getString(R.string.dontFocusMessage)),
                new TextCheckListItem(blindGram.seekBarAccessibility, LocaleController.getString(R.string.seekBarAccessibility)),
                new TextCheckListItem(blindGram.seekBarAccessibility2, LocaleController.getString(R.string.seekBarAccessibility2)),
                new TextCheckListItem(blindGram.commentsCount, LocaleController.getString(R.string.commentsCount)),
                new TextCheckListItem(blindGram.repliesCount, LocaleController.getString(R.string.repliesCount)),
                new TextCheckListItem(blindGram.votesCount, LocaleController.getString(R.string.votesCount)),
                new TextCheckListItem(blindGram.reactionCount, LocaleController.getString(R.string.reactionCount)),
                new TextCheckListItem(blindGram.channelSign, LocaleController.getString(R.string.channelSign)),
                new TextCheckListItem(blindGram.importedMessage, LocaleController.getString("ImportedMessage", R.string.ImportedMessage)),
                new TextCheckListItem(blindGram.markInAllAccounts, LocaleController.getString(R.string.markInAllAccounts)),
                new TextCheckListItem(blindGram.messageGroup, LocaleController.getString(R.string.messageGroup)),
                new TextCheckListItem(blindGram.downloadedForMyMessage, LocaleController.getString(R.string.downloadedForMyMessage)),
                new TextSettingsListItem(0, LocaleController.getString(R.string.MessageSetting), this, true), // OnClick
                new HeaderListItem(LocaleController.getString(R.string.Elements)),
                new TextCheckListItem(blindGram.subLinks, LocaleController.getString(R.string.subLinks)),
                new TextCheckListItem(blindGram.subBotButtons, LocaleController.getString(R.string.subBotButtons)),
                new TextCheckListItem(blindGram.subPollHints, LocaleController.getString(R.string.subPollHints)),
                new TextCheckListItem(blindGram.subPollButtons, LocaleController.getString(R.string.subPollButtons)),
                new TextCheckListItem(blindGram.subInstantView, LocaleController.getString(R.string.subInstantView)),
                new TextCheckListItem(blindGram.subShareButton, LocaleController.getString(R.string.subShareButton)),
                new TextCheckListItem(blindGram.subReply, LocaleController.getString(R.string.subReply)),
                new TextCheckListItem(blindGram.subComment, LocaleController.getString("Comment", R.string.Comment)),
                new TextCheckListItem(blindGram.subProfile, LocaleController.getString(R.string.subProfile)),
                new TextCheckListItem(blindGram.subForward, LocaleController.getString(R.string.subForward)),
                new TextCheckListItem(blindGram.subTranscribeButton, LocaleController.getString(R.string.subTranscribeButton), null, false) // No need to divider
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Vertical and not reversed, so rows are laid out top to bottom in array order.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        listView.setAdapter(listAdapter);
        // The action bar is added last so the FrameLayout draws it over the list.
        frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public void onClick(BlindGramListItem listItem) {
        // Id 0 is the customize row built with this fragment as listener; each tap pushes a fresh
        // CustomizeMessagesSettings screen.
        if (listItem.getId() == 0) {
            presentFragment(new CustomizeMessagesSettings());
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // Returns true whatever the superclass call returns.
        super.onFragmentCreate();
        return true;
    }
}
