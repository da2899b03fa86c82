/*
 * Shows the top-level settings screen: a list whose items open the five settings sub-screens or
 * run backup and restore of the options as text files. createView builds the list and the action
 * bar. Each item carries an id that onClick switches on, so an item's id and its case must be kept
 * in step. Backup and restore both start in a folder under the public Downloads directory named
 * after the version type, created if missing, and hand the chosen path to blindGram.backup or
 * blindGram.restore.
 */
package ir.velverex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.FileDialog;
import ir.blindGram;
import ir.velverex.Adapter.BlindGramListAdapter;
import ir.velverex.BlindGramListItems.BlindGramListItem;
import ir.velverex.BlindGramListItems.HeaderListItem;
import ir.velverex.BlindGramListItems.TextSettingsListItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class BlindGramSettings extends BaseFragment implements BlindGramListItem.OnClickListener {

	private BlindGramListAdapter listAdapter;
	private RecyclerListView listView;

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();
		return true;
	}

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setTitle(blindGram.getString(R.string.blindGramSettings));
		if (AndroidUtilities.isTablet())
			actionBar.setOccupyStatusBar(false);
		actionBar.setAllowOverlayTitle(true);
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick(int id) {
				// -1 is the back button set above; it closes this screen.
				if (id == -1)
					finishFragment();
			}
		});
		// Ids 0 to 6 match the cases in onClick; the header carries no id.
		listAdapter = new BlindGramListAdapter(context, new BlindGramListItem[]{
			new TextSettingsListItem(0, blindGram.getString(R.string.blindGram_GeneralSettings), this),
			new TextSettingsListItem(1, blindGram.getString(R.string.blindGram_MessagesSettings), this),
			new TextSettingsListItem(2, blindGram.getString(R.string.blindGram_ChatsSettings), this),
			new TextSettingsListItem(3, blindGram.getString(R.string.blindGram_VoiceSettings), this),
			new TextSettingsListItem(4, blindGram.getString(R.string.blindGram_MenuSettings), this),
			new HeaderListItem(blindGram.getString(R.string.backup_restore)),
			new TextSettingsListItem(5, blindGram.getString(R.string.backup), this),
			new TextSettingsListItem(6, blindGram.getString(R.string.restore), this, false),
		});
		fragmentView = new FrameLayout(context);
		fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
		FrameLayout frameLayout = (FrameLayout) fragmentView;
		listView = new RecyclerListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
		listView.setAdapter(listAdapter);
		// Added after the list so the action bar is drawn on top of it inside the FrameLayout.
		frameLayout.addView(actionBar);
		return fragmentView;
	}

	@Override
	public void onClick(BlindGramListItem item) {
		final BaseFragment preferenceFragment;
		FileDialog fileDialog;
		switch (item.getId()) {
			case 0:
				preferenceFragment = new GeneralSettings();
				presentFragment(preferenceFragment);
				break;
			case 1:
				preferenceFragment = new MessagesSettings();
				presentFragment(preferenceFragment);
				break;
			case 2:
				preferenceFragment = new ChatsSettings();
				presentFragment(preferenceFragment);
				break;
			case 3:
				preferenceFragment = new VoiceSettings();
				presentFragment(preferenceFragment);
				break;
			case 4:
				preferenceFragment = new MenuSettings();
				presentFragment(preferenceFragment);
				break;
			case 5:
				// Backup: the user picks a directory, and a file named with the current time as
				// yyyyMMdd_HHmmss plus the .blindGramSetting extension is written there. The
				// restore dialog filters on that extension.
				File mFileBackup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "blindGram" + blindGram.getVersionType());
				if (!mFileBackup.exists())
					//noinspection ResultOfMethodCallIgnored
					mFileBackup.mkdir();
				fileDialog = new FileDialog(getParentActivity(), mFileBackup);
				fileDialog.addDirectoryListener(directory -> {
					@SuppressLint("SimpleDateFormat")
					String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
					File fileBackup = new File(directory, date + ".blindGramSetting");
					try (FileOutputStream outputStream = new FileOutputStream(fileBackup)) {
						// getBytes uses the platform default charset, the same one new
						// String(buffer) uses on restore.
						outputStream.write(blindGram.backup().getBytes());
						// The toast shows only after the write succeeds; a failure is only logged.
						Toast.makeText(getContext(), "Backup saved", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("backup: ", fileBackup.getPath(), e);
					}
				});
				fileDialog.setSelectDirectoryOption(true);
				fileDialog.showDialog();
				break;
			case 6:
				File mFileRestore = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "blindGram" + blindGram.getVersionType());
				if (!mFileRestore.exists())
					//noinspection ResultOfMethodCallIgnored
					mFileRestore.mkdir();
				// Restore: the dialog lists only files with the backup extension, and the picked
				// file is read whole and handed to blindGram.restore.
				fileDialog = new FileDialog(getParentActivity(), mFileRestore, ".blindGramSetting");
				fileDialog.addFileListener((file -> {
					try (FileInputStream fis = new FileInputStream(file)) {
						// The buffer is sized by available() and filled by one read call; a
						// failure while reading or restoring shows a toast.
						int size = fis.available();
						byte[] buffer = new byte[size];
						//noinspection ResultOfMethodCallIgnored
						fis.read(buffer);
						blindGram.restore(new String(buffer));
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("backup: ", file.getPath(), e);
						Toast.makeText(getContext(), "Restore failed", Toast.LENGTH_SHORT).show();
					}
				}));
				fileDialog.setSelectDirectoryOption(false);
				fileDialog.showDialog();
				break;
		}
	}
}
