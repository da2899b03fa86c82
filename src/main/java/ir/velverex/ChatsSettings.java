/*
 * Shows the chats settings screen, with toggles bound to blindGram options, a link to chat
 * customisation and an action that replaces the user's folders with six preset ones. That action
 * runs as a chain of asynchronous steps. createFolders() sorts a copy of the folder list by id,
 * and removeFolder deletes folders one per server round trip from index 1 on. Then
 * createFolders(int) saves the six presets one at a time, each step started from the previous
 * one's callback. A progress dialog opened at the start is dismissed only after the last preset is
 * saved.
 */
package ir.velverex;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.blindGram;
import ir.velverex.Adapter.BlindGramListAdapter;
import ir.velverex.BlindGramListItems.BlindGramListItem;
import ir.velverex.BlindGramListItems.TextCheckListItem;
import ir.velverex.BlindGramListItems.TextSettingsListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.FilterCreateActivity;

public class ChatsSettings extends BaseFragment implements BlindGramListItem.OnClickListener {
	private BlindGramListAdapter listAdapter;
	private RecyclerListView listView;
	private AlertDialog progressDialog;
	/**
	 * Preset folder names, indexed by the constants below, so their order here must match those
	 * constants.
	 */
	String[] folderNames = { LocaleController.getString( "UnreadChats", R.string.UnreadChats ),
			LocaleController.getString( "UnmutedUnreadChats", R.string.UnmutedUnreadChats ),
			LocaleController.getString( "Users", R.string.Users ),
			LocaleController.getString( "Groups", R.string.Groups ),
			LocaleController.getString( "Channels", R.string.Channels ),
			LocaleController.getString( "Bots", R.string.Bots ) };
	/**
	 * Each field initialiser below takes the next index, giving unread 0 through bots 5 and
	 * leaving folderCount at 6; folderCount must be declared before them because initialisers run
	 * in declaration order.
	 */
	private int folderCount = 0;
	private final int unread = folderCount++;
	private final int unmuted = folderCount++;
	private final int users = folderCount++;
	private final int groups = folderCount++;
	private final int channels = folderCount++;
	private final int bots = folderCount++;

	private void createFolders() {
		progressDialog = new AlertDialog( getParentActivity(), 3 );
		progressDialog.show();
		// A shallow copy, so sorting does not reorder the controller's list, and the removals
		// below, which change that list, don't shift the indexes being walked.
		final ArrayList< MessagesController.DialogFilter > filterArrayList = (ArrayList< MessagesController.DialogFilter >) getMessagesController().dialogFilters.clone();
		Collections.sort( filterArrayList, new Comparator< MessagesController.DialogFilter >() {
			@Override
			public int compare( final MessagesController.DialogFilter filter1, final MessagesController.DialogFilter filter2 ) {
				return Integer.compare( filter1.id, filter2.id );
			}
		} );
		// The filter with the lowest id stays and every later one is removed before the presets
		// are created; with zero or one filter nothing is removed.
		if ( filterArrayList.size() > 1 ) {
			removeFolder( filterArrayList, 1 );
		} else {
			createFolders( 0 );
		}
	}

	private void createFolders( final int i ) {
		final MessagesController.DialogFilter filter = new MessagesController.DialogFilter();
		filter.name = folderNames[ i ];
		// Starts at the index plus one and moves up past any id already in use; for example,
		// preset 2 with ids 3 and 4 taken gets id 5.
		filter.id = i + 1;
		while ( getMessagesController().dialogFiltersById.get( filter.id ) != null ) {
			filter.id++;
		}
		// Flag sets per preset: both unread presets take every chat type and exclude read chats,
		// and the unmuted one also excludes muted chats; users takes the contact and non-contact
		// flags, while groups, channels and bots each take only their own flag.
		if ( i == unread || i == unmuted || i == users ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_CONTACTS;
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_NON_CONTACTS;
		}
		if ( i == unread || i == unmuted || i == groups ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_GROUPS;
		}
		if ( i == unread || i == unmuted || i == channels ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_CHANNELS;
		}
		if ( i == unread || i == unmuted || i == bots ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_BOTS;
		}
		if ( i == unread || i == unmuted ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_EXCLUDE_READ;
		}
		if ( i == unmuted ) {
			filter.flags |= MessagesController.DIALOG_FILTER_FLAG_EXCLUDE_MUTED;
		}
		FilterCreateActivity.saveFilterToServer( filter, filter.flags, filter.name, filter.alwaysShow, filter.neverShow, filter.pinnedDialogs,
				true, false, false, true, false, this, () -> {
					getNotificationCenter().postNotificationName( NotificationCenter.dialogFiltersUpdated );
					// The next preset starts only after this one is saved; after index 5, the
					// last, the progress dialog closes.
					if ( i < folderCount - 1 ) {
						createFolders( i + 1 );
					} else {
						progressDialog.dismiss();
					}
				} );
	}

	private void removeFolder( final ArrayList< MessagesController.DialogFilter > filterArrayList, final int i ) {
		// Only the id is set on this request.
		final TLRPC.TL_messages_updateDialogFilter req = new TLRPC.TL_messages_updateDialogFilter();
		final MessagesController.DialogFilter filter = filterArrayList.get(i);
		final ArrayList< MessagesController.DialogFilter > dialogFilters = getMessagesController().dialogFilters;
		// Builds a listing of the current filters only for the log line below.
		String tmp = dialogFilters.size() + ": ";
		for ( final MessagesController.DialogFilter filter1 : dialogFilters ) {
			tmp += filter1.name + "(" + filter1.id + "), ";
		}
		Log.e( "removeFolder: ", tmp + "\n\t\t" + i + ":" + filter.id + ":" + filter.name );
		req.id = filter.id;
		// The response and any error are ignored: the filter is dropped from memory and storage on
		// the UI thread, then the next index is removed, and after the last one preset creation
		// starts at 0.
		getConnectionsManager().sendRequest( req, (response, error) -> AndroidUtilities.runOnUIThread( () -> {
			getMessagesController().removeFilter( filter );
			getMessagesStorage().deleteDialogFilter( filter );
			if ( i < filterArrayList.size() - 1 ) {
				removeFolder( filterArrayList, i + 1 );
			} else {
				createFolders( 0 );
			}
		} ) );
	}

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage( R.drawable.ic_ab_back );
		actionBar.setTitle( blindGram.getString( R.string.blindGram_ChatsSettings ) );
		if ( AndroidUtilities.isTablet() ) {
			actionBar.setOccupyStatusBar( false );
		}
		actionBar.setAllowOverlayTitle( true );
		actionBar.setActionBarMenuOnItemClick( new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick( final int id ) {
				if ( id == -1 ) {
					finishFragment();
				}
			}
		} );
		listAdapter = new BlindGramListAdapter( context, new BlindGramListItem[]{
				new TextCheckListItem( blindGram.tabs, LocaleController.getString( R.string.tabs ) ),
				new TextCheckListItem( blindGram.alwaysShowSelectCategory, LocaleController.getString( R.string.alwaysShowSelectCategory ) ),
				new TextCheckListItem( blindGram.backToDefaultTab, LocaleController.getString( R.string.backToDefaultTab ) ),
				new TextSettingsListItem( 1, LocaleController.getString( R.string.createDefaultFolders ), this ),
				new TextCheckListItem( blindGram.showPreview, LocaleController.getString( R.string.showPreview ) ),
				new TextCheckListItem( blindGram.showPreview2, LocaleController.getString( R.string.showPreview2 ) ),
				new TextCheckListItem( blindGram.searchInActionBar, LocaleController.getString( R.string.searchInActionBar ) ),
				new TextCheckListItem( blindGram.showAccountSwitch, LocaleController.getString( R.string.showAccountSwitch ) ),
				new TextCheckListItem( blindGram.pullUp, LocaleController.getString( R.string.pullUp ) ),
				new TextSettingsListItem( 0, LocaleController.getString( R.string.ChatSetting ), this, false ),
		} );
		fragmentView = new FrameLayout( context );
		fragmentView.setBackgroundColor( Theme.getColor( Theme.key_windowBackgroundGray ) );
		final FrameLayout frameLayout = ( FrameLayout ) fragmentView;
		listView = new RecyclerListView( context );
		listView.setVerticalScrollBarEnabled( false );
		listView.setLayoutManager( new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false ) );
		frameLayout.addView( listView, LayoutHelper.createFrame( LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT ) );
		listView.setAdapter( listAdapter );
		frameLayout.addView( actionBar );
		return fragmentView;
	}

	@Override
	public void onClick( final BlindGramListItem item ) {
		// Id 1 asks for confirmation first, because confirming runs createFolders, which removes
		// existing folders; id 0 opens chat customisation.
		if ( item.getId() == 1 ) {
			AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
			builder.setMessage(LocaleController.getString("createDefaultFoldersAlert", R.string.createDefaultFoldersAlert));
			builder.setTitle(LocaleController.getString("createDefaultFolders", R.string.createDefaultFolders));
			builder.setNegativeButton( LocaleController.getString( "Cancel", R.string.Cancel ), null );
			builder.setPositiveButton( LocaleController.getString( "OK", R.string.OK ), (dialogInterface, i) -> {
				dialogInterface.dismiss();
				createFolders();
			} );
			builder.create().show();
		} else if ( item.getId() == 0 ) {
			final BaseFragment preferenceFragment = new CustomizeChatsSettings();
			presentFragment( preferenceFragment );
		}
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();
		return true;
	}
}
