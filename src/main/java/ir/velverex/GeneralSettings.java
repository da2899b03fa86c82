/*
 * Builds a settings screen of general options as toggle rows plus one chooser row, shown in a
 * full-size list under the action bar. Each row is a list item handed to BlindGramListAdapter in
 * display order. Most rows are keyed by a blindGram constant, while the in-app camera row reads
 * and flips SharedConfig directly. Taps on rows given this fragment as listener come back through
 * onClick, which dispatches on the item id. Id 0 opens a dialog that picks the emoji language,
 * saves it to the "blindGram" preferences file and updates both blindGramEmoji.emojiLang and the
 * row's value text.
 */
package ir.velverex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.blindGram;
import ir.blindGramEmoji;
import ir.velverex.Adapter.BlindGramListAdapter;
import ir.velverex.BlindGramListItems.BlindGramListItem;
import ir.velverex.BlindGramListItems.TextCheckListItem;
import ir.velverex.BlindGramListItems.TextSettingsListItem;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.LanguageCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class GeneralSettings extends BaseFragment implements BlindGramListItem.OnClickListener {
    private RecyclerListView listView;
    private BlindGramListAdapter listAdapter;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(blindGram.getString(R.string.blindGram_GeneralSettings));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id this handler treats as the back button set above, so a tap on it
                // closes the screen; any other id is ignored.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Array order is row order on screen. The emoji language row uses id 0, which onClick
        // matches, and shows the Farsi label when blindGramEmoji.emojiLang is 0 and the English
        // label for any other value.
        listAdapter = new BlindGramListAdapter(context, new BlindGramListItem[] {
                new TextCheckListItem(blindGram.blindGramAccessibility, LocaleController.getString(R.string.blindGramAccessibility)),
                new TextCheckListItem(blindGram.disableRender, LocaleController.getString(R.string.disableRender)),
                new TextCheckListItem(blindGram.disableRender2, LocaleController.getString(R.string.disableRender2)),
                new TextSettingsListItem(0, LocaleController.getString(R.string.emojiLang), LocaleController.getString(blindGramEmoji.emojiLang == 0 ? R.string.emojiLangFa : R.string.emojiLangEn), this), // OnClick
                new TextCheckListItem(blindGram.disableEmoji, LocaleController.getString(R.string.disableEmoji)),
                new TextCheckListItem(blindGram.emoji, LocaleController.getString(R.string.emoji)),
                new TextCheckListItem(blindGram.deleteFromGallery, LocaleController.getString(R.string.deleteFromGallery)),
                new TextCheckListItem(blindGram.briefing, LocaleController.getString(R.string.briefing)),
                new TextCheckListItem(blindGram.exactCount, LocaleController.getString(R.string.exactCount)),
                new TextCheckListItem(blindGram.defaultDelete, LocaleController.getString(R.string.defaultDelete)),
                new TextCheckListItem(blindGram.blockLink, LocaleController.getString(R.string.blockLink)),
                new TextCheckListItem(blindGram.blockLink2, LocaleController.getString(R.string.blockLink2)),
                new TextCheckListItem(blindGram.shamsiCalender, LocaleController.getString(R.string.shamsiCalender)),
                new TextCheckListItem(blindGram.voipJoined, LocaleController.getString(R.string.voipJoined)),
                new TextCheckListItem(blindGram.toastTyping, LocaleController.getString(R.string.toastTyping)),
                new TextCheckListItem(blindGram.selectedCount, LocaleController.getString(R.string.selectedCount)),
                new TextCheckListItem(blindGram.playerControllerInTop, LocaleController.getString(R.string.playerControllerInTop)),
                new TextCheckListItem(blindGram.openFullScreenAttachMenu, LocaleController.getString(R.string.openFullScreenAttachMenu)),
                new TextCheckListItem(blindGram.attachAccessibility, LocaleController.getString(R.string.attachAccessibility)),
                new TextCheckListItem(Integer.MAX_VALUE, LocaleController.getString("DebugMenuEnableCamera", R.string.DebugMenuEnableCamera)) {
                    // The camera row has no blindGram constant, so Integer.MAX_VALUE fills that
                    // slot, and these two overrides make the switch read and flip
                    // SharedConfig.inappCamera instead.
                    @Override
                    public boolean getValue() {
                        return SharedConfig.inappCamera;
                    }

                    @Override
                    public boolean toggleValue() {
                        // The state is read back after the toggle, so the returned value is
                        // whatever SharedConfig now holds rather than an assumed inversion.
                        SharedConfig.toggleInappCamera();
                        return SharedConfig.inappCamera;
                    }
                },
                new TextCheckListItem(blindGram.forceChangeLanguage, LocaleController.getString(R.string.forceChangeLanguage), LocaleController.getString(R.string.forceChangeLanguageInfo)),
                new TextCheckListItem(blindGram.vibrateCheckBox, LocaleController.getString(R.string.vibrateCheckBox)),
                new TextCheckListItem(blindGram.proxySettings, LocaleController.getString("ProxySettings", R.string.ProxySettings)),
                new TextCheckListItem(blindGram.cloudflareCDN, LocaleController.getString(R.string.cloudflareCDN), LocaleController.getString(R.string.cloudflareCDNInfo), false) {
                    // This override has an empty body and does not call super, so tapping the
                    // Cloudflare row runs none of the base item's click handling.
                    @Override
                    public void onClick() {

                    }
                }
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        // Vertical and not reversed, so rows appear top to bottom in array order.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        listView.setAdapter(listAdapter);
        // The action bar is added after the list so the FrameLayout draws it on top of the list.
        frameLayout.addView(actionBar);

        return fragmentView;
    }

    @Override
    public void onClick(BlindGramListItem listItem) {
        // The cast further down means an item with id 3 must be a TextSettingsListItem, or a
        // ClassCastException is thrown.
        if (listItem.getId() == 3) {
            SharedConfig.toggleInappCamera();
            // Vibrates for 55 milliseconds, only when the vibrateCheckBox option is on.
            if (blindGram.getOption(blindGram.vibrateCheckBox)) {
                Vibrator vib = (Vibrator) ApplicationLoader.applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(55);
            }
            ((TextSettingsListItem)listItem).setTitle(LocaleController.getString(SharedConfig.inappCamera ? "DebugMenuDisableCamera" : "DebugMenuEnableCamera", SharedConfig.inappCamera ? R.string.DebugMenuDisableCamera : R.string.DebugMenuEnableCamera));
        } else if (listItem.getId() == 0) {
            // The dialog and its cells need an activity, so a tap is ignored while the fragment is
            // detached.
            if (getParentActivity() == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("emojiLang", R.string.emojiLang));

            LinearLayout linearLayout = new LinearLayout(getParentActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // A one-element array holds the pending choice because the click lambdas can only
            // capture effectively final locals; it starts from the current emojiLang, where 0
            // means Farsi and 1 means English.
            int[] option = new int[] {
                    blindGramEmoji.emojiLang
            };

            LanguageCell englishCell = new LanguageCell(getParentActivity());
            LanguageCell farsiCell = new LanguageCell(getParentActivity());

            englishCell.setValue(LocaleController.getString("emojiLangEn", R.string.emojiLangEn), "");
            farsiCell.setValue(LocaleController.getString("emojiLangFa", R.string.emojiLangFa), "");

            // Example: with emojiLang 0, Farsi starts checked and English not; tapping English
            // sets option[0] to 1 and both cells swap. A stored value other than 0 or 1 leaves
            // both cells unchecked.
            englishCell.setLanguageSelected(option[0] == 1, false);
            farsiCell.setLanguageSelected(option[0] == 0, false);

            englishCell.setOnClickListener(v -> {
                option[0] = 1;
                englishCell.setLanguageSelected(option[0] == 1, true);
                farsiCell.setLanguageSelected(option[0] == 0, true);
            });
            farsiCell.setOnClickListener(v -> {
                option[0] = 0;
                englishCell.setLanguageSelected(option[0] == 1, true);
                farsiCell.setLanguageSelected(option[0] == 0, true);
            });

            // Farsi is listed above English regardless of which one is selected.
            linearLayout.addView(farsiCell);
            linearLayout.addView(englishCell);

            builder.setView(linearLayout);

            // Only the Done button saves, so closing the dialog any other way leaves the
            // preference, emojiLang and the row text unchanged, whatever cell was tapped.
            builder.setNegativeButton(LocaleController.getString("Done", R.string.Done), (dialogInterface, i) -> {
                SharedPreferences.Editor editor = ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Context.MODE_PRIVATE).edit();
                editor.putInt("emojiLang", option[0]);
                // The in-memory field is set alongside the preference, so the running app uses the
                // new language without reloading preferences.
                blindGramEmoji.emojiLang = option[0];
                ((TextSettingsListItem)listItem).setValue(LocaleController.getString(blindGramEmoji.emojiLang == 0 ? R.string.emojiLangFa : R.string.emojiLangEn));
                // commit writes synchronously on the calling thread, and its success flag is not
                // checked here.
                editor.commit();
            });

            showDialog(builder.create());
        }
    }

    @Override
    public boolean onFragmentCreate() {
        // Returns true regardless of what the superclass call reports.
        super.onFragmentCreate();
        return true;
    }
}
