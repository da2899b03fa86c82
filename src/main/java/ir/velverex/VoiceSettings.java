/*
 * Builds a settings screen for voice recording and playback as a scrolling list of items passed to
 * a BlindGramListAdapter. Check items are bound to blindGram fields, except the last, which reads
 * and toggles SharedConfig. Settings items with ids 0, 1 and 2 call back into onClick, which opens
 * a dialog for sample rate, voice speed or seek percent. Each dialog stores the choice in
 * blindGram and then rewrites that item's displayed value. changeVoiceSpeed is static and takes
 * any fragment plus an OnVoiceChanged callback, so other screens can open the same speed picker.
 */
package ir.velverex;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.blindGram;
import ir.velverex.Adapter.BlindGramListAdapter;
import ir.velverex.BlindGramListItems.BlindGramListItem;
import ir.velverex.BlindGramListItems.TextCheckListItem;
import ir.velverex.BlindGramListItems.TextSettingsListItem;

import java.text.DecimalFormat;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.RadioCell;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class VoiceSettings extends BaseFragment implements BlindGramListItem.OnClickListener {
    private RecyclerListView listView;
    private BlindGramListAdapter listAdapter;
    /**
     * Parallel to sampleRates: the label at index a describes the rate at the same index, so both
     * arrays must keep the same length and order.
     */
    private static final int[] sampleRatesNames = new int[]{R.string.sampleRate1, R.string.sampleRate2, R.string.sampleRate3, R.string.sampleRate4, R.string.sampleRate5};
    /**
     * The five selectable sample rates, in the order they appear in the picker dialog.
     */
    private static final int[] sampleRates = new int[]{8000, 12000, 16000, 24000, 48000};
    /**
     * Shared formatter for speed labels, giving one decimal place; for example 1.4000001f prints
     * as "1.4" and 2f as "2.0".
     */
    private static final DecimalFormat df = new DecimalFormat("0.0");

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        return true;
    }

    /**
     * Linear search from the stored rate to its label resource. A stored rate outside the five
     * known values, such as 44100, falls through and shows the first label.
     */
    private int getSampleRateTitle() {
        for (int a = 0; a < sampleRates.length; a++) {
            if (blindGram.getSampleRate() == sampleRates[a]) {
                return sampleRatesNames[a];
            }
        }
        return sampleRatesNames[0];
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString(R.string.blindGram_VoiceSettings));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setAllowOverlayTitle(true);
        // Only id -1, the back button set above, is handled, and it closes the fragment.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        // Array order is the on-screen order. Only the three TextSettingsListItems get this
        // fragment as their listener, and their ids 0, 1 and 2 are what onClick dispatches on.
        listAdapter = new BlindGramListAdapter(context,
                new BlindGramListItem[]{
                        new TextCheckListItem(blindGram.deviceSoundInVoiceRecorder, LocaleController.getString(R.string.deviceSoundInVoiceRecorder), LocaleController.getString(R.string.deviceSoundInVoiceRecorderdec)),
                        new TextSettingsListItem(0, LocaleController.getString(R.string.sampleRate), LocaleController.getString(getSampleRateTitle()), this),
                        new TextSettingsListItem(1, LocaleController.getString(R.string.voiceSpeed), df.format(blindGram.getVoiceSpeed()), this),
                        new TextSettingsListItem(2, LocaleController.getString(R.string.seekPercent), blindGram.getSeekPercent() + "%", this),
                        new TextCheckListItem(blindGram.soundInVoiceRecorder, LocaleController.getString(R.string.soundInVoiceRecorder)),
                        new TextCheckListItem(blindGram.vibrateInVoiceRecorder, LocaleController.getString(R.string.vibrateInVoiceRecorder)),
                        new TextCheckListItem(blindGram.vibrateInVoiceRecorder2, LocaleController.getString(R.string.vibrateInVoiceRecorder2)),
                        new TextCheckListItem(blindGram.voiceLockVibrate, LocaleController.getString(R.string.voiceLockVibrate)),
                        new TextCheckListItem(blindGram.askBeforeSendVoice, LocaleController.getString(R.string.askBeforeSendVoice)),
                        new TextCheckListItem(blindGram.loudSoundIn, LocaleController.getString(R.string.loudSoundIn)),
                        new TextCheckListItem(blindGram.loudSoundOut, LocaleController.getString(R.string.loudSoundOut)),
                        new TextCheckListItem(blindGram.resumeMusic, LocaleController.getString(R.string.resumeMusic)),
                        new TextCheckListItem(blindGram.resumeVoice, LocaleController.getString(R.string.resumeVoice)),
                        new TextCheckListItem(blindGram.voiceFrontSpeaker, LocaleController.getString(R.string.voiceFrontSpeaker)),
                        new TextCheckListItem(blindGram.musicFrontSpeaker, LocaleController.getString(R.string.musicFrontSpeaker)),
                        new TextCheckListItem(blindGram.autoDownloadPlayNextVoice, LocaleController.getString(R.string.autoDownloadPlayNextVoice)),
                        new TextCheckListItem(Integer.MAX_VALUE, LocaleController.getString("DebugMenuEnablePauseMusic", R.string.DebugMenuEnablePauseMusic), null, false) {
                            // This last item overrides the value accessors so its state comes from
                            // SharedConfig rather than a blindGram field.
                            @Override
                            public boolean getValue() {
                                return SharedConfig.pauseMusicOnRecord;
                            }

                            @Override
                            public boolean toggleValue() {
                                // Toggles first, then reads the flag back, so the returned value
                                // is the new state.
                                SharedConfig.togglePauseMusicOnRecord();
                                return SharedConfig.pauseMusicOnRecord;
                            }
                        }
                });
        // The root is a FrameLayout with the list filling it. The action bar is added after the
        // list so it is drawn on top.
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        listView.setAdapter(listAdapter);

        frameLayout.addView(actionBar);

        return fragmentView;
    }

    /**
     * Without a parent activity nothing is shown and the callback is never called. The selection
     * lives in a one-element array so the click lambdas can change it.
     */
    public static void changeVoiceSpeed(final BaseFragment fragment, final OnVoiceChanged changed) {
        if (fragment.getParentActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(LocaleController.getString(R.string.voiceSpeed));
        LinearLayout linearLayout = new LinearLayout(fragment.getParentActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        float[] selectedSpeed = new float[]{blindGram.getVoiceSpeed()};
        // Twenty options, where speed = i / 10 + 1.1. For example, i = 0 gives 1.1, i = 9 gives
        // 2.0 and i = 19 gives 3.0.
        RadioCell[] cells = new RadioCell[20];
        for (int i = 0; i < 20; i++) {
            float scaleFactor = i / 10f + 1.1f;
            cells[i] = new RadioCell(fragment.getContext());
            cells[i].setTag(scaleFactor);
            // A cell starts checked only when the stored speed equals its float exactly, so a
            // stored value outside this set leaves every cell unchecked. Every cell except the
            // last draws a divider.
            cells[i].setText(df.format(scaleFactor), selectedSpeed[0] == scaleFactor, i != 19);
            cells[i].setOnClickListener(v -> {
                // The tag holds the cell's speed. Each click re-checks all cells against it, so
                // exactly one cell stays checked.
                selectedSpeed[0] = (Float) v.getTag();
                for (RadioCell cell : cells) {
                    cell.setChecked(selectedSpeed[0] == (Float) cell.getTag(), true);
                }
            });
            linearLayout.addView(cells[i]);
        }
        builder.setView(linearLayout);
        // The speed is saved and the callback fired only from the Done button. Closing the dialog
        // any other way discards the choice.
        builder.setNegativeButton(LocaleController.getString("Done", R.string.Done), (dialogInterface, i) -> {
            blindGram.setVoiceSpeed(selectedSpeed[0]);
            if (changed != null) {
                changed.onVoiceChanged(selectedSpeed[0]);
            }
        });
        fragment.showDialog(builder.create());
    }

    @Override
    public void onClick(BlindGramListItem listItem) {
        // Speed changes come back through the callback, which rewrites this item's label with the
        // same one-decimal format.
        if (listItem.getId() == 1) {
            changeVoiceSpeed(this, newSpeed -> ((TextSettingsListItem) listItem).setValue(df.format(newSpeed)));
        } else if (listItem.getId() == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString("seekPercent", R.string.seekPercent));
            // The field is built in code and used as the whole dialog view, prefilled with the
            // current seek percent.
            final EditTextBoldCursor editText = new EditTextBoldCursor(getParentActivity()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // fixed height of 64dp
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), MeasureSpec.EXACTLY));
                }
            };
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            editText.setText(String.valueOf(blindGram.getSeekPercent()));
            editText.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
            editText.setHintText("%");
            editText.setHeaderHintColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
            editText.setSingleLine(true);
            editText.setFocusable(true);
            // Restricts the keyboard to digits, but pasted or odd input is still handled by the
            // parse in the OK handler.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            editText.setTransformHintToHeader(true);
            editText.setLineColors(Theme.getColor(Theme.key_windowBackgroundWhiteInputField), Theme.getColor(Theme.key_windowBackgroundWhiteInputFieldActivated), Theme.getColor(Theme.key_windowBackgroundWhiteRedText3));
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setBackgroundDrawable(null);
            editText.requestFocus();
            editText.setPadding(0, 0, 0, 0);

            builder.setView(editText);

            builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
                try {
                    int n = Integer.parseInt(editText.getText().toString());
                    // Only 1 through 99 are stored. Values such as 0 or 100 are silently ignored,
                    // with no toast. Empty or non-numeric text makes parseInt throw, and that
                    // shows the toast instead.
                    if (n > 0 && n < 100) {
                        blindGram.setSeekPercent(n);
                        ((TextSettingsListItem) listItem).setValue(blindGram.getSeekPercent() + "%");
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Incorrect Value", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
            AlertDialog alertDialog = builder.create();
            // Focus and keyboard are requested again once the dialog is visible, since the earlier
            // requestFocus ran before the field was on screen.
            alertDialog.setOnShowListener(dialog -> {
                editText.requestFocus();
                AndroidUtilities.showKeyboard(editText);
            });
            alertDialog.show();
            // Layout params are read only after show(), once the dialog has placed the field in
            // its container. The null check covers the case where none were assigned.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editText.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                }
                layoutParams.rightMargin = layoutParams.leftMargin = AndroidUtilities.dp(24);
                layoutParams.height = AndroidUtilities.dp(36);
                editText.setLayoutParams(layoutParams);
            }
            // Selects the whole prefilled value so the first keystroke replaces it.
            editText.setSelection(0, editText.getText().length());
        } else if (listItem.getId() == 0) {
            if (getParentActivity() == null) {
                return;
            }
            // A one-element array so the cell click lambdas can update the current choice.
            final int[] selected = {
                    blindGram.getSampleRate()
            };
            int rates = sampleRates.length;
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.setTitle(LocaleController.getString(R.string.sampleRate));
            LinearLayout linearLayout = new LinearLayout(getParentActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            final RadioCell[] cells = new RadioCell[rates];
            for (int i = 0; i < rates; i++) {
                cells[i] = new RadioCell(getContext());
                // Each label comes from sampleRatesNames at the same index. The cell starts
                // checked when the stored rate matches its entry exactly.
                cells[i].setText(LocaleController.getString(sampleRatesNames[i]), selected[0] == sampleRates[i], i != rates - 1);
                cells[i].setTag(sampleRates[i]);
                cells[i].setOnClickListener(view -> {
                    // The tag is the cell's Integer rate. The loop then checks only the cell whose
                    // sampleRates entry equals it.
                    selected[0] = (Integer) view.getTag();
                    for (int j = 0; j < cells.length; j++) {
                        cells[j].setChecked(selected[0] == sampleRates[j], true);
                    }
                });
                linearLayout.addView(cells[i]);
            }
            builder.setView(linearLayout);
            // The rate is stored before MediaController.initSampleRate runs, so that call happens
            // after the new value is in place. The label is then recomputed through
            // getSampleRateTitle.
            builder.setNegativeButton(LocaleController.getString("Done", R.string.Done), (dialogInterface, i) -> {
                blindGram.setSampleRate(selected[0]);
                MediaController.getInstance().initSampleRate();
                ((TextSettingsListItem) listItem).setValue(LocaleController.getString(getSampleRateTitle()));
            });
            showDialog(builder.create());
        }
    }

    /**
     * Callback for changeVoiceSpeed. It receives the chosen speed after it has already been saved.
     */
    public interface OnVoiceChanged {
        void onVoiceChanged(float newSpeed);
    }
}
