/*
 * Keeps the app's accessibility settings in one process-wide singleton: boolean options indexed by
 * option number, audio values, and the enabled flags and display order of chat, message and menu
 * items. getInstance creates the anonymous subclass once and runs init, which loads each value
 * from the private "blindGram" preferences with defaults and builds the Volley request queue.
 * Setters change the in-memory field first and then write the same key with apply, so readers see
 * the new value at once. nativeBackup and nativeRestore carry those keys to and from a JSON
 * string, and the describe helpers build screen-reader descriptions for views, nodes and events.
 */
package org.telegram.messenger.browser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.security.ProviderInstaller;

import ir.blindGram;
import ir.blindGramEmoji;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;

/**
 * Abstract only so that setOption can be supplied by the single anonymous subclass built in
 * getInstance; the private constructor keeps any other subclass from being made.
 */
public abstract class BlindGram extends blindGram {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile BlindGram Instance;
    private static final String defaultJsonArray = "[]";
    /**
     * One flag per option number, 0 to COUNT - 1; filled by init from preferences or from
     * getDefaultOption.
     */
    protected final boolean[] options = new boolean[COUNT];
    /**
     * These three defaults stay in place whenever the preference file has no stored value for the
     * key.
     */
    protected int sampleRate = 48000;
    protected float voiceSpeed = 1.8f;
    protected int seekPercent = 10;
    /**
     * Each Enable list holds one flag per item and each Orders list one item index per position;
     * the init methods always refill them to exactly their count, padding with true and with the
     * position itself.
     */
    protected ArrayList<Boolean> messageEnable = new ArrayList<>(messageCount);
    protected ArrayList<Integer> messageOrders = new ArrayList<>(messageCount);
    protected ArrayList<Boolean> chatEnable = new ArrayList<>(chatCount);
    protected ArrayList<Integer> chatOrders = new ArrayList<>(chatCount);
    protected ArrayList<Boolean> menuEnable = new ArrayList<>(menuCount);
    protected ArrayList<Integer> menuOrders = new ArrayList<>(menuCount);
    /**
     * Null also marks "not yet loaded": init does its loading only while this is null, so a failed
     * queue build makes the next getInstance try again.
     */
    protected RequestQueue queue = null;

    private BlindGram() {
    }

    public static blindGram getInstance() {
        // Reads the volatile field once into a local so the fast path costs a single volatile
        // read.
        BlindGram local = Instance;
        if (local == null) {
            synchronized (BlindGram.class) {
                local = Instance;
                if (local == null) {
                    // The assignment happens inside the lock and after the second null check, so
                    // at most one instance is ever created.
                    Instance = local = new BlindGram() {
                        @Override
                        public String nativeBackup() throws JSONException {
                            // Options go under keys "option0" up to "option" + (COUNT - 1), the
                            // same keys the preferences use, so nativeRestore can copy them
                            // straight across.
                            final JSONObject jsonBackup = new JSONObject();
                            for (int option = 0; option < COUNT; option++)
                                jsonBackup.put("option" + option, options[option]);
                            jsonBackup.put("emojiLang", blindGramEmoji.emojiLang);
                            jsonBackup.put("sampleRate", sampleRate);
                            jsonBackup.put("seekPercent", seekPercent);
                            jsonBackup.put("voiceSpeed", voiceSpeed);
                            // The lists are stored as JSON text strings, not nested arrays, which
                            // is why nativeRestore reads them with getString and parses each one
                            // again.
                            jsonBackup.put("chatEnable", getEnable(chatEnable));
                            jsonBackup.put("chatOrders", getOrder(chatOrders));
                            jsonBackup.put("messageEnable", getEnable(messageEnable));
                            jsonBackup.put("messageOrders", getOrder(messageOrders));
                            jsonBackup.put("menuEnable", getEnable(menuEnable));
                            jsonBackup.put("menuOrders", getOrder(menuOrders));
                            return jsonBackup.toString();
                        }

                        @Override
                        public ArrayList<Boolean> nativeGetChatEnable() {
                            // Returns the live list, not a copy; changes made by a caller take
                            // effect at once but are only written to disk by
                            // nativeSaveChatEnableAndOrders.
                            return chatEnable;
                        }

                        @Override
                        public ArrayList<Integer> nativeGetChatOrders() {
                            return chatOrders;
                        }

                        @Override
                        public ArrayList<Boolean> nativeGetMenuEnable() {
                            return menuEnable;
                        }

                        @Override
                        public ArrayList<Integer> nativeGetMenuOrders() {
                            return menuOrders;
                        }

                        @Override
                        public ArrayList<Boolean> nativeGetMessageEnable() {
                            return messageEnable;
                        }

                        @Override
                        public ArrayList<Integer> nativeGetMessageOrders() {
                            return messageOrders;
                        }

                        @Override
                        public boolean nativeGetOption(int option) {
                            // accessibility is only on while accessibilityPlus is on as well
                            if (option == blindGramAccessibility)
                                return options[accessibilityPlus] && options[option];
                            return options[option];
                        }

                        @Override
                        public int nativeGetSampleRate() {
                            return sampleRate;
                        }

                        @Override
                        public int nativeGetSeekPercent() {
                            return seekPercent;
                        }

                        @Override
                        public float nativeGetVoiceSpeed() {
                            return voiceSpeed;
                        }

                        @Override
                        public boolean nativeIsVerified(TLRPC.Chat chat) {
                            // Server-side verified flag wins; otherwise only an exact,
                            // case-sensitive match against the fixed usernames below counts.
                            if (chat == null)
                                return false;
                            if (chat.verified)
                                return true;
                            final String username = chat.username;
                            if (username == null)
                                return false;
                            switch (username) {
                                case "demo_team":
                                case "blindGram":
                                case "blind_gram":
                                case "blindGram_EN":
                                case "blindGram_PLUS":
                                case "blindGram_FILES":
                                case "blindGram_BETA":
                                case "blindGram_SUPPORT":
                                case "blindGram_HELP":
                                    return true;
                            }
                            return false;
                        }

                        @Override
                        public boolean nativeIsVerified(TLRPC.User user) {
                            if (user == null)
                                return false;
                            // Same rule as for chats, with its own list of usernames.
                            if (user.verified)
                                return true;
                            final String username = user.username;
                            if (username == null)
                                return false;
                            switch (username) {
                                case "blindGramBot":
                                case "blindGram_BOT":
                                case "blindGram1":
                                case "sample_person":
                                    return true;
                            }
                            return false;
                        }

                        @Override
                        public void nativeResetChatEnableAndOrders() {
                            // Empty arrays make initChat fall through to its defaults: every item
                            // enabled and order 0, 1, 2 and so on. Only memory changes; the save
                            // method must run to store it.
                            initChat(new JSONArray(), new JSONArray());
                        }

                        @Override
                        public void nativeResetMenuEnableAndOrders() {
                            initMenu(new JSONArray(), new JSONArray());
                        }

                        @Override
                        public void nativeResetMessageEnableAndOrders() {
                            initMessage(new JSONArray(), new JSONArray());
                        }

                        @Override
                        public void nativeRestore(String backup) throws JSONException {
                            // Every write below goes into one editor that is applied once at the
                            // end, so the restored values reach disk together.
                            final JSONObject jsonBackup = new JSONObject(backup);
                            final SharedPreferences.Editor ed = ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit();
                            for (int option = 0; option < COUNT; option++) {
                                try {
                                    // Each option is read on its own, so a missing or non-boolean
                                    // key only skips that option and leaves its current value in
                                    // place.
                                    options[option] = jsonBackup.getBoolean("option" + option);
                                    ed.putBoolean("option" + option, options[option]);
                                } catch (Exception e) {
                                }
                            }
                            try {
                                // Each field is assigned before it is stored, but the whole block
                                // shares one try: the first missing or bad key stops all later
                                // steps, while earlier ones stay applied.
                                ed.putInt("emojiLang", blindGramEmoji.emojiLang = jsonBackup.getInt("emojiLang"));
                                ed.putInt("sampleRate", sampleRate = jsonBackup.getInt("sampleRate"));
                                ed.putInt("seekPercent", seekPercent = jsonBackup.getInt("seekPercent"));
                                ed.putFloat("voiceSpeed", voiceSpeed = (float) jsonBackup.getDouble("voiceSpeed"));
                                // Each list is rebuilt through initMessage, initChat or initMenu
                                // so length checks and padding apply, and the normalised list, not
                                // the raw backup text, is what gets stored.
                                initMessage(new JSONArray(jsonBackup.getString("messageEnable")), new JSONArray(jsonBackup.getString("messageOrders")));
                                ed.putString("messageEnable", getEnable(messageEnable));
                                ed.putString("messageOrders", getOrder(messageOrders));
                                initChat(new JSONArray(jsonBackup.getString("chatEnable")), new JSONArray(jsonBackup.getString("chatOrders")));
                                ed.putString("chatEnable", getEnable(chatEnable));
                                ed.putString("chatOrders", getOrder(chatOrders));
                                initMenu(new JSONArray(jsonBackup.getString("menuEnable")), new JSONArray(jsonBackup.getString("menuOrders")));
                                ed.putString("menuEnable", getEnable(menuEnable));
                                ed.putString("menuOrders", getOrder(menuOrders));
                            } catch (Exception e) {
                            }
                            // The toast appears even when part of the restore was skipped by the
                            // swallowed exceptions above.
                            Toast.makeText(ApplicationLoader.applicationContext, "Backup Restored", Toast.LENGTH_SHORT).show();
                            ed.apply();
                        }

                        @Override
                        public void nativeSaveChatEnableAndOrders() {
                            // Writes the current in-memory chat lists in the same "[...]" text
                            // form that init reads back.
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putString("chatEnable", getEnable(chatEnable))
                                    .putString("chatOrders", getOrder(chatOrders)).apply();
                        }

                        @Override
                        public void nativeSaveMenuEnableAndOrders() {
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putString("menuEnable", getEnable(menuEnable))
                                    .putString("menuOrders", getOrder(menuOrders)).apply();
                        }

                        @Override
                        public void nativeSaveMessageEnableAndOrders() {
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putString("messageEnable", getEnable(messageEnable))
                                    .putString("messageOrders", getOrder(messageOrders)).apply();
                        }

                        @Override
                        public void nativeSetClickable(boolean enable, View... view) {
                            // Null entries in the array are skipped, so callers may pass views
                            // that have not been created yet.
                            for (View v : view) {
                                if (v != null)
                                    v.setClickable(enable);
                            }
                        }

                        @Override
                        public void nativeSetDescription(View view, boolean checked, CharSequence... desc) {
                            // Picks the checked or not-checked string as the state text; describe
                            // then places it after the given parts.
                            nativeSetDescription(view, checked ? getString(R.string.blindGram_Checked) : getString(R.string.blindGram_NotChecked), desc);
                        }

                        @Override
                        public void nativeSetDescription(AccessibilityNodeInfo node, boolean checked, CharSequence... desc) {
                            nativeSetDescription(node, checked ? getString(R.string.blindGram_Checked) : getString(R.string.blindGram_NotChecked), desc);
                        }

                        @Override
                        public void nativeSetFocusable(boolean enable, View... view) {
                            for (View v : view) {
                                if (v != null)
                                    v.setFocusable(enable);
                            }
                        }

                        @Override
                        public void nativeSetImportantForAccessibility(boolean enable, View... view) {
                            // Also hands the same views to setFocusable before marking each
                            // non-null one YES or NO for accessibility.
                            setFocusable(enable, view);
                            for (View v : view) {
                                if (v != null)
                                    v.setImportantForAccessibility(enable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            }
                        }

                        @Override
                        public int nativeSetSampleRate(int newSampleRate) {
                            // The field is assigned inside the putInt call, so memory and the
                            // stored value always get the same number.
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putInt("sampleRate", sampleRate = newSampleRate).apply();
                            return newSampleRate;
                        }

                        @Override
                        public int nativeSetSeekPercent(int newSeekPercent) {
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putInt("seekPercent", seekPercent = newSeekPercent).apply();
                            return newSeekPercent;
                        }

                        @Override
                        public float nativeSetVoiceSpeed(float newVoiceSpeed) {
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit()
                                    .putFloat("voiceSpeed", voiceSpeed = newVoiceSpeed).apply();
                            return newVoiceSpeed;
                        }

                        @Override
                        public boolean nativeToggleOption(int option) {
                            // Returns the new value, e.g. an option that was false becomes and
                            // returns true.
                            return setOption(option, !options[option]);
                        }

                        @Override
                        protected boolean setOption(int option, boolean value) {
                            // Skips the preference write when the value does not change; either
                            // way the requested value is returned.
                            if (options[option] == value)
                                return value;
                            options[option] = value;
                            ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit().putBoolean("option" + option, value).apply();
                            return value;
                        }
                    };
                }
            }
        }
        // Runs on every call, but init only does work the first time the queue is still null and a
        // context exists.
        return local.init();
    }

    /**
     * Default used only when no "option" + number key is stored yet: the options listed here start
     * on, all others start off.
     */
    protected boolean getDefaultOption(int option) {
        return option == autoDownloadPlayNextVoice
                || option == blindGramAccessibility
                || option == tabs
                || option == deviceSoundInVoiceRecorder
                || option == voiceFrontSpeaker
                || option == vibrateInVoiceRecorder
                || option == voiceLockVibrate
                || option == loudSoundIn
                || option == loudSoundOut
                || option == accessibilityPlus
                || option == importedMessage
                || option == channelSign
                || option == commentsCount
                || option == repliesCount
                || option == votesCount
                || option == reactionCount
                || option == briefing
                || option == pullUp
                || option == vibrateCheckBox
                || option == selectedCount
                || option == alwaysShowSelectCategory
                || option == upDownButton
                || option == downloadedForMyMessage
                || option == messageGroup;
    }

    /**
     * Builds JSON array text by hand; e.g. [true, false] gives "[true,false]" and an empty list
     * gives "[]", which init can parse back.
     */
    protected String getEnable(ArrayList<Boolean> enable) {
        final StringBuilder result = new StringBuilder("[");
        for (int i = 0; i < enable.size(); i++) {
            if (i > 0)
                result.append(",");
            result.append(enable.get(i));
        }
        result.append("]");
        return result.toString();
    }

    /**
     * Same format for numbers: [2, 0, 1] gives "[2,0,1]".
     */
    protected String getOrder(ArrayList<Integer> order) {
        final StringBuilder result = new StringBuilder("[");
        for (int i = 0; i < order.size(); i++) {
            if (i > 0)
                result.append(",");
            result.append(order.get(i));
        }
        result.append("]");
        return result.toString();
    }

    @Override
    public long nativeGetMarkedMessage(int account, long dialog) {
        // The key is account + "markedMessage" + dialog, e.g. "2markedMessage777"; with
        // markInAllAccounts on, the account part becomes -1 so all accounts share one mark.
        // Long.MAX_VALUE comes back when nothing is stored.
        return ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).getLong((getOption(markInAllAccounts) ? -1 : account) + "markedMessage" + dialog, Long.MAX_VALUE);
    }

    @Override
    public void nativeSetMarkedMessage(int account, long dialog, long message) {
        // Uses the same key rule as nativeGetMarkedMessage, so turning markInAllAccounts on or off
        // switches which stored mark is seen.
        ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE).edit().putLong((getOption(markInAllAccounts) ? -1 : account) + "markedMessage" + dialog, message).apply();
    }

    protected void initChat(JSONArray enable, JSONArray order) {
        // Clearing first means the lists end up holding only what is rebuilt below.
        chatEnable.clear();
        chatOrders.clear();
        try {
            // An array longer than chatCount is ignored entirely and the defaults below fill the
            // list instead.
            if (enable.length() <= chatCount) {
                for (int i = 0; i < enable.length(); i++)
                    chatEnable.add(i, enable.getBoolean(i));
            }
            if (order.length() <= chatCount) {
                for (int i = 0; i < order.length(); i++)
                    chatOrders.add(i, order.getInt(i));
            }
            // Pads any short list: missing flags become true and missing order slots take their
            // own index, e.g. with chatCount 5 a stored order [1,0] becomes [1,0,2,3,4].
            for (int i = chatEnable.size(); i < chatCount; i++)
                chatEnable.add(i, true);
            for (int i = chatOrders.size(); i < chatCount; i++)
                chatOrders.add(i, i);
        } catch (JSONException e) {
            // On a bad element the lists keep only what was added before it, so they can end up
            // shorter than chatCount.
            e.printStackTrace();
        }
    }

    protected void initMenu(JSONArray enable, JSONArray order) {
        menuEnable.clear();
        menuOrders.clear();
        try {
            // Same rules as initChat; the extra bound in the loop never changes the result, since
            // the length was already checked.
            if (enable.length() <= menuCount) {
                for (int i = 0; i < enable.length() && i < menuCount; i++)
                    menuEnable.add(i, enable.getBoolean(i));
            }
            if (order.length() <= menuCount) {
                for (int i = 0; i < order.length() && i < menuCount; i++)
                    menuOrders.add(i, order.getInt(i));
            }
            for (int i = menuEnable.size(); i < menuCount; i++)
                menuEnable.add(i, true);
            for (int i = menuOrders.size(); i < menuCount; i++)
                menuOrders.add(i, i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initMessage(JSONArray enable, JSONArray order) {
        // Same clearing, length check and padding rules as initChat, for the message lists.
        messageEnable.clear();
        messageOrders.clear();
        try {
            if (enable.length() <= messageCount) {
                for (int i = 0; i < enable.length() && i < messageCount; i++)
                    messageEnable.add(i, enable.getBoolean(i));
            }
            if (order.length() <= messageCount) {
                for (int i = 0; i < order.length() && i < messageCount; i++)
                    messageOrders.add(i, order.getInt(i));
            }
            for (int i = messageEnable.size(); i < messageCount; i++)
                messageEnable.add(i, true);
            for (int i = messageOrders.size(); i < messageCount; i++)
                messageOrders.add(i, i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void joinChannel() {
        // Passes the inverse of the accessibilityPlus option.
        blindGramEmoji.joinChannel(!getOption(blindGram.accessibilityPlus));
    }

    /**
     * Stores one option in memory and in preferences; implemented only by the anonymous subclass
     * in getInstance.
     */
    protected abstract boolean setOption(int option, boolean value);

    private blindGram init() {
        // With no application context yet, nothing is loaded and the defaults in the fields stay
        // in place.
        if (ApplicationLoader.applicationContext != null && queue == null) {
            final SharedPreferences sharedPreferences = ApplicationLoader.applicationContext.getSharedPreferences("blindGram", Activity.MODE_PRIVATE);
            for (int i = 0; i < COUNT; i++)
                options[i] = sharedPreferences.getBoolean("option" + i, getDefaultOption(i));
            blindGramEmoji.emojiLang = sharedPreferences.getInt("emojiLang", 0);
            sampleRate = sharedPreferences.getInt("sampleRate", sampleRate);
            seekPercent = sharedPreferences.getInt("seekPercent", seekPercent);
            voiceSpeed = sharedPreferences.getFloat("voiceSpeed", voiceSpeed);
            try {
                // The lists are loaded after the scalar values; a missing key gives "[]", which
                // leaves each list at its full default.
                initMessage(new JSONArray(sharedPreferences.getString("messageEnable", defaultJsonArray)),
                        new JSONArray(sharedPreferences.getString("messageOrders", defaultJsonArray)));
                initChat(new JSONArray(sharedPreferences.getString("chatEnable", defaultJsonArray)),
                        new JSONArray(sharedPreferences.getString("chatOrders", defaultJsonArray)));
                initMenu(new JSONArray(sharedPreferences.getString("menuEnable", defaultJsonArray)),
                        new JSONArray(sharedPreferences.getString("menuOrders", defaultJsonArray)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                try {
                    // Asks Google Play services to update the security provider; a failure is only
                    // logged and the queue is still built.
                    ProviderInstaller.installIfNeeded(ApplicationLoader.applicationContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HurlStack stack = null;
                // older Android versions need a custom socket factory for TLS
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    try {
                        // If the custom factory cannot be made, falls back to a plain HurlStack.
                        stack = new HurlStack(null, new TLSSocketFactory());
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                        stack = new HurlStack();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        stack = new HurlStack();
                    }
                }
                // On other Android versions stack is still null here, which makes Volley choose
                // its own default stack.
                queue = Volley.newRequestQueue(ApplicationLoader.applicationContext, stack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * What a screen reader announces: the action texts, then the role, joined by ", " with empty
     * parts left out.
     */
    private static String describe(CharSequence desc, CharSequence... full) {
        // E.g. desc "Checked" with parts "Play" and "" gives "Play, Checked"; with nothing
        // non-empty the result is the empty string.
        final StringBuilder result = new StringBuilder();
        for (CharSequence part : full) {
            if (part != null && part.length() > 0)
                result.append(result.length() > 0 ? ", " : "").append(part);
        }
        if (desc != null && desc.length() > 0)
            result.append(result.length() > 0 ? ", " : "").append(desc);
        return result.toString();
    }

    @Override
    public void nativeSetDescription(View view, CharSequence desc, CharSequence... full) {
        // Every overload passes through describe, so views, nodes and events get the same joined
        // text.
        view.setContentDescription(describe(desc, full));
    }

    @Override
    public void nativeSetDescription(AccessibilityNodeInfo node, CharSequence desc, CharSequence... full) {
        node.setContentDescription(describe(desc, full));
    }

    @Override
    public void nativeSetDescription(AccessibilityEvent event, CharSequence desc, CharSequence... full) {
        event.setContentDescription(describe(desc, full));
    }
}
