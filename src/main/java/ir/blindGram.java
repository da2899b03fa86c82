/*
 * Static facade over one lazily created implementation object, plus app-wide flags, option ids and
 * a dialog-list filter. Every public wrapper first calls getInstance, which fetches the concrete
 * subclass from org.telegram.messenger.browser.BlindGram once and caches it. Each wrapper then
 * forwards to the matching abstract native* method. Option ids are plain ints numbered by
 * declaration position and are passed to getOption and toggleOption. The version type is derived
 * from the app's package-name suffix and cached. getDialogs filters a dialog list using the shared
 * static categories value, which setCategories writes.
 */
package ir;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/**
 * Abstract so that the concrete behaviour lives in the subclass returned by nativeGetInstance;
 * callers normally use only the static wrappers, never an instance.
 */
public abstract class blindGram {
	/**
	 * Volatile so the unlocked first read in getInstance sees a fully published object once
	 * another thread has assigned it.
	 */
	private static volatile blindGram Instance;
	public static final int chatCount = 10;
	public static final int menuCount = 26;
	public static final int messageCount = 19;
	public static int blindGramSettingsId = 800;
	public static int joinBlindGramChannelId = 8001;
	public static int blindGramCheckLiId = 8002;
	public static int proxySettingsId = 8003;
	/**
	 * Boxed Boolean set to true inside getInstance when the singleton is first created; stays
	 * false until some wrapper has been called.
	 */
	public static Boolean loaded = Boolean.FALSE;
	public static boolean innerLink = false;
	/**
	 * Null until getVerType or getVersionType first runs initVerType, then cached for the rest of
	 * the process.
	 */
	private static VerType verType = null;
	public static boolean innerLinkBlindGram = false;
	public static boolean disableCustomKeyboard = true;
	public static boolean forceDisableTabletMode = true;
	public static boolean forceSelectCategory = false;
	public static int defaultTab = 0;
	public enum VerType {
		main,
		plus,
		beta,
	}
	// Option ids, numbered in declaration order
	protected static int COUNT = 0;


	/**
	 * Each id takes the current COUNT and then bumps it, so ids follow declaration order:
	 * accessibilityPlus is 0, cloudflareCDN is 1, blindGramAccessibility is 2. Inserting or moving
	 * a line shifts every id below it, which changes which option getOption and toggleOption
	 * address.
	 */
	public static final int accessibilityPlus = COUNT++;
	public static final int cloudflareCDN = COUNT++;
	public static final int blindGramAccessibility = COUNT++;
	public static final int tabs = COUNT++;
	public static final int blockLink = COUNT++;

	public static final int enableMenuRow = COUNT++;
	public static final int autoDownloadPlayNextVoice = COUNT++;
	public static final int deviceSoundInVoiceRecorder = COUNT++;
	public static final int soundInVoiceRecorder = COUNT++;
	public static final int vibrateInVoiceRecorder = COUNT++;
	public static final int voiceLockVibrate = COUNT++;
	public static final int askBeforeSendVoice = COUNT++;
	public static final int voiceFrontSpeaker = COUNT++;
	public static final int musicFrontSpeaker = COUNT++;
	public static final int shamsiCalender = COUNT++;
	public static final int attachAccessibility = COUNT++;
	public static final int loudSoundIn = COUNT++;
	public static final int loudSoundOut = COUNT++;
	public static final int resumeMusic = COUNT++;
	public static final int resumeVoice = COUNT++;
	public static final int toastTyping = COUNT++;
	public static final int showPreview = COUNT++;
	public static final int openFullScreenAttachMenu = COUNT++;
	public static final int disableRender = COUNT++;
	public static final int dontFocusMessage = COUNT++;
	public static final int briefing = COUNT++;
	public static final int defaultDelete = COUNT++;
	public static final int showAccountSwitch = COUNT++;
	public static final int deleteFromGallery = COUNT++;
	public static final int exactCount = COUNT++;
	public static final int emoji = COUNT++;
	public static final int disableEmoji = COUNT++;
	public static final int seekBarAccessibility = COUNT++;

	public static final int subLinks = COUNT++;
	public static final int subBotButtons = COUNT++;
	public static final int subPollHints = COUNT++;
	public static final int subPollButtons = COUNT++;
	public static final int subInstantView = COUNT++;
	public static final int subShareButton = COUNT++;
	public static final int subReply = COUNT++;
	public static final int subComment = COUNT++;
	public static final int subTranscribeButton = COUNT++;
	public static final int subProfile = COUNT++;
	public static final int subForward = COUNT++;
	public static final int commentsCount = COUNT++;
	public static final int repliesCount = COUNT++;
	public static final int votesCount = COUNT++;
	public static final int importedMessage = COUNT++;
	public static final int channelSign = COUNT++;

	public static final int enableMenuRow2 = COUNT++;
	public static final int vibrateInVoiceRecorder2 = COUNT++;
	public static final int forceChangeLanguage = COUNT++;
	public static final int vibrateCheckBox = COUNT++;
	public static final int pullUp = COUNT++;
	public static final int reaction = COUNT++;
	public static final int playerControllerInTop = COUNT++;
	public static final int seekBarAccessibility2 = COUNT++;
	public static final int searchInActionBar = COUNT++;
	public static final int reactionCount = COUNT++;
	public static final int disableRender2 = COUNT++;
	public static final int messageGroup = COUNT++;
	public static final int downloadedForMyMessage = COUNT++;
	public static final int proxySettings = COUNT++;
	public static final int menu_Copy = COUNT++;
	public static final int voipJoined = COUNT++;
	public static final int HiddenNameSavedMessage = COUNT++;
	public static final int blockLink2 = COUNT++;
	public static final int selectedCount = COUNT++;
	public static final int alwaysShowSelectCategory = COUNT++;
	public static final int markInAllAccounts = COUNT++;
	public static final int showPreview2 = COUNT++;
	public static final int upDownButton = COUNT++;

	/**
	 * Last id in the sequence: 73 options are declared, so this one is 72 and COUNT is left at 73
	 * once class initialization ends.
	 */
	public static final int backToDefaultTab = COUNT++;



	/**
	 * Filters applied by getDialogs; setCategories maps the ints 0 to 6 onto these constants in
	 * declaration order.
	 */
	public enum Categories {
		all,
		unread,
		mutedUnread,
		user,
		group,
		channel,
		bot
	}

	/**
	 * Shared mutable filter read by every getDialogs call; it starts at all, which makes
	 * getDialogs return its input unchanged.
	 */
	public static Categories categories = Categories.all;

	/**
	 * Double-checked locking: the volatile field is read once into a local, and it is checked
	 * again under the class lock so only one thread calls nativeGetInstance. Later calls take the
	 * fast path and return the cached object without locking.
	 */
	private static blindGram getInstance() {
		blindGram localInstance = Instance;
		if (localInstance == null) {
			synchronized (blindGram.class) {
				localInstance = Instance;
				if (localInstance == null) {
					Instance = localInstance = nativeGetInstance();
					loaded = true;
				}
			}
		}
		return localInstance;
	}
	/**
	 * Implemented by the subclass; each abstract method below has a one-line static wrapper that
	 * forwards to it through getInstance.
	 */
	public abstract boolean nativeIsVerified(TLRPC.Chat chat);
	public abstract boolean nativeIsVerified(TLRPC.User user);
	public abstract void nativeSetClickable(boolean enable, View... view);
	public abstract void nativeSetFocusable(boolean enable, View... view);
	public abstract void nativeSetImportantForAccessibility(boolean enable, View... view);
	public abstract void nativeSetDescription(View view, CharSequence role, CharSequence... actions);
	public abstract void nativeSetDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence role, CharSequence... actions);
	public abstract void nativeSetDescription(AccessibilityNodeInfo accessibilityNodeInfo, boolean touchHint, CharSequence... actions);
	public abstract void nativeSetDescription(AccessibilityEvent event, CharSequence role, CharSequence... actions);
	public abstract void nativeSetDescription(View view, boolean touchHint, CharSequence... actions);
	public abstract int nativeGetSeekPercent();
	public abstract int nativeSetSeekPercent(int percent);
	public abstract float nativeGetVoiceSpeed();
	public abstract float nativeSetVoiceSpeed(float speed);
	public abstract int nativeGetSampleRate();
	public abstract int nativeSetSampleRate(int sampleRate);
	public abstract void nativeSaveChatEnableAndOrders();
	public abstract void nativeResetChatEnableAndOrders();
	public abstract ArrayList<Integer> nativeGetChatOrders();
	public abstract ArrayList<Boolean> nativeGetChatEnable();
	public abstract void nativeSaveMenuEnableAndOrders();
	public abstract void nativeResetMenuEnableAndOrders();
	public abstract ArrayList<Integer> nativeGetMenuOrders();
	public abstract ArrayList<Boolean> nativeGetMenuEnable();
	public abstract void nativeSaveMessageEnableAndOrders();
	public abstract void nativeResetMessageEnableAndOrders();
	public abstract ArrayList<Integer> nativeGetMessageOrders();
	public abstract ArrayList<Boolean> nativeGetMessageEnable();
	public abstract boolean nativeGetOption(int optionId);
	public abstract boolean nativeToggleOption(int optionId);
	public abstract String nativeBackup() throws JSONException;
	public abstract void nativeRestore(String input) throws JSONException;
	public abstract long nativeGetMarkedMessage(int chatId, long guid);
	public abstract void nativeSetMarkedMessage(int chatId, long guid, long time);
	/**
	 * The return type requires that BlindGram.getInstance returns a subclass of this class; it is
	 * called only from getInstance, while the lock is held.
	 */
	private static blindGram nativeGetInstance() {
		return org.telegram.messenger.browser.BlindGram.getInstance();
	}

	/**
	 * Like every wrapper here, the first call of any of them creates the singleton as a side
	 * effect.
	 */
	public static boolean isVerified(TLRPC.User user) {
		return getInstance().nativeIsVerified(user);
	}
	public static boolean isVerified(TLRPC.Chat chat) {
		return getInstance().nativeIsVerified(chat);
	}
	public static void setClickable(boolean enable, View... view) {
		getInstance().nativeSetClickable(enable, view);
	}
	public static void setFocusable(boolean enable, View... view) {
		getInstance().nativeSetFocusable(enable, view);
	}
	public static void setImportantForAccessibility(boolean enable, View... view) {
		getInstance().nativeSetImportantForAccessibility(enable, view);
	}
	public static int getSeekPercent() {
		return getInstance().nativeGetSeekPercent();
	}
	public static int setSeekPercent(int percent) {
		return getInstance().nativeSetSeekPercent(percent);
	}
	public static float getVoiceSpeed() {
		return getInstance().nativeGetVoiceSpeed();
	}
	public static float setVoiceSpeed(float speed) {
		return getInstance().nativeSetVoiceSpeed(speed);
	}
	public static int getSampleRate() {
		return getInstance().nativeGetSampleRate();
	}
	public static int setSampleRate(int sampleRate) {
		return getInstance().nativeSetSampleRate(sampleRate);
	}
	public static void saveChatEnableAndOrders() {
		getInstance().nativeSaveChatEnableAndOrders();
	}
	public static void resetChatEnableAndOrders() {
		getInstance().nativeResetChatEnableAndOrders();
	}
	public static ArrayList<Integer> getChatOrders() {
		return getInstance().nativeGetChatOrders();
	}
	public static ArrayList<Boolean> getChatEnable() {
		return getInstance().nativeGetChatEnable();
	}
	public static void saveMenuEnableAndOrders() {
		getInstance().nativeSaveMenuEnableAndOrders();
	}
	public static void resetMenuEnableAndOrders() {
		getInstance().nativeResetMenuEnableAndOrders();
	}
	public static ArrayList<Integer> getMenuOrders() {
		return getInstance().nativeGetMenuOrders();
	}
	public static ArrayList<Boolean> getMenuEnable() {
		return getInstance().nativeGetMenuEnable();
	}
	public static void saveMessageEnableAndOrders() {
		getInstance().nativeSaveMessageEnableAndOrders();
	}
	public static void resetMessageEnableAndOrders() {
		getInstance().nativeResetMessageEnableAndOrders();
	}
	public static ArrayList<Integer> getMessageOrders() {
		return getInstance().nativeGetMessageOrders();
	}
	public static ArrayList<Boolean> getMessageEnable() {
		return getInstance().nativeGetMessageEnable();
	}
	/**
	 * optionId is meant to be one of the COUNT-numbered constants above, for example tabs, which
	 * is 3.
	 */
	public static boolean getOption(final int optionId) {
		return getInstance().nativeGetOption(optionId);
	}
	public static boolean toggleOption(final int optionId) {
		return getInstance().nativeToggleOption(optionId);
	}
	/**
	 * Any JSONException from the implementation is passed straight to the caller, as in restore
	 * below.
	 */
	public static String backup() throws JSONException {
		return getInstance().nativeBackup();
	}
	public static void restore(final String input) throws JSONException {
		getInstance().nativeRestore(input);
	}
	public static long getMarkedMessage(int chatId, long guid) {
		return getInstance().nativeGetMarkedMessage(chatId, guid);
	}
	public static void setMarkedMessage(int chatId, long guid, long time) {
		getInstance().nativeSetMarkedMessage(chatId, guid, time);
	}
	public static void setDescription(View view, CharSequence role, CharSequence... actions) {
		getInstance().nativeSetDescription(view, role, actions);
	}
	public static void setDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence role, CharSequence... actions) {
		getInstance().nativeSetDescription(accessibilityNodeInfo, role, actions);
	}
	public static void setDescription(AccessibilityNodeInfo accessibilityNodeInfo, boolean touchHint, CharSequence... actions) {
		getInstance().nativeSetDescription(accessibilityNodeInfo, touchHint, actions);
	}
	public static void setDescription(AccessibilityEvent event, CharSequence role, CharSequence... actions) {
		getInstance().nativeSetDescription(event, role, actions);
	}
	public static void setDescription(View view, boolean touchHint, CharSequence... actions) {
		getInstance().nativeSetDescription(view, touchHint, actions);
	}
	/**
	 * Looks up the chat in the given account's MessagesController. If the lookup gives null, the
	 * overload below returns false, because instanceof is false for null and the && stops before
	 * chat is dereferenced.
	 */
	public static boolean isChannel(long chat_id, int currentAccount) {
		return isChannel(MessagesController.getInstance(currentAccount).getChat(chat_id));
	}

	public static boolean isChannel(TLRPC.Chat chat) {
		// Counts only broadcast channels: a TL_channel or TL_channelForbidden with megagroup set
		// is a supergroup and returns false, and so does one with gigagroup set.
		return (chat instanceof TLRPC.TL_channel || chat instanceof TLRPC.TL_channelForbidden) && !chat.megagroup && !chat.gigagroup;
	}
	public static void makeAccessibilityAnnouncement(final CharSequence text) {
		AndroidUtilities.makeAccessibilityAnnouncement(text);
	}
	/**
	 * Reports the system AccessibilityManager's enabled state, read through the application
	 * context.
	 */
	public static boolean isAccessibilityEnable() {
		return ((AccessibilityManager)ApplicationLoader.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
	}
	/**
	 * Without an application context pck stays empty and the type falls to main. If the package
	 * lookup throws, the context's own package name is used instead. The suffix decides the type:
	 * a name ending in .beta gives beta, one ending in .plus gives plus, anything else gives main.
	 */
	protected static void initVerType() {
		String pck = "";
		if (ApplicationLoader.applicationContext != null) {
			try {
				PackageInfo packageInfo = ApplicationLoader.applicationContext.getPackageManager().getPackageInfo(ApplicationLoader.applicationContext.getPackageName(), 0);
				pck = packageInfo.packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				pck = ApplicationLoader.applicationContext.getPackageName();
			}
		}
		if (pck.endsWith(".beta")) {
			verType = VerType.beta;
		} else if (pck.endsWith(".plus")) {
			verType = VerType.plus;
		} else {
			verType = VerType.main;
		}
	}
	/**
	 * Not synchronized; concurrent first calls may both run initVerType, but both compute the same
	 * value.
	 */
	public static VerType getVerType() {
		if (verType == null)
			initVerType();
		return verType;
	}
	/**
	 * Returns the suffix for the cached type: beta gives "-beta", plus gives "-plus", and main
	 * falls out of the switch to "".
	 */
	public static String getVersionType() {
		if (verType == null)
			initVerType();
		if (verType == null)
			return "";

		switch (verType) {
			case beta:
				return "-beta";
			case plus:
				return "-plus";
		}
		return "";
	}
	public static String getString(int res) {
		return LocaleController.getString(null, res);
	}
	/**
	 * For null, empty or the all category, the same list object is returned, not a copy. Every
	 * other category builds a new list that keeps the input order. Lookups use the
	 * MessagesController of UserConfig.selectedAccount, not an account passed in.
	 */
	public static ArrayList<TLRPC.Dialog> getDialogs (ArrayList<TLRPC.Dialog> dialogs) {
		if (dialogs == null || dialogs.size() == 0 || categories == Categories.all) {
			return dialogs;
		} else if (categories == Categories.unread) {
			ArrayList<TLRPC.Dialog> out = new ArrayList<>();
			for (TLRPC.Dialog d : dialogs) {
				// Keeps a dialog only if it has an unread mark, unread messages or unread mentions
				// and is not muted. For example, unread_count 3 on a muted dialog is skipped here
				// and kept by mutedUnread below.
				if (!(d.unread_mark || d.unread_count > 0 || d.unread_mentions_count > 0) || MessagesController.getInstance(UserConfig.selectedAccount).isDialogMuted(d.id))
					continue;
				out.add(d);
			}
			return out;
		} else if (categories == Categories.mutedUnread) {
			ArrayList<TLRPC.Dialog> out = new ArrayList<>();
			for (TLRPC.Dialog d : dialogs) {
				// Same unread test as above, but the mute test is inverted, so only muted dialogs
				// with something unread are kept.
				if (!(d.unread_mark || d.unread_count > 0 || d.unread_mentions_count > 0) || !MessagesController.getInstance(UserConfig.selectedAccount).isDialogMuted(d.id))
					continue;
				out.add(d);
			}
			return out;
		} else {
			// Type categories: each dialog is first resolved to a user or a chat, then at most one
			// branch below adds it.
			ArrayList<TLRPC.Dialog> out = new ArrayList<>();
			for (TLRPC.Dialog d : dialogs) {
				TLRPC.Chat chat = null;
				TLRPC.User user = null;
				long id = d.id;
				// A secret chat is resolved to its peer user, so it is sorted as a user or a bot.
				// If the encrypted chat is not loaded, user and chat both stay null and no branch
				// adds the dialog.
				if (DialogObject.isEncryptedDialog(id)) {
					TLRPC.EncryptedChat encryptedChat = MessagesController.getInstance(UserConfig.selectedAccount).getEncryptedChat(DialogObject.getEncryptedChatId(id));
					if (encryptedChat == null) {
						chat = null;
					} else {
						user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(encryptedChat.user_id);
					}
				} else if (DialogObject.isUserDialog(id)) {
					user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(id);
				} else if (DialogObject.isChatDialog(id)) {
					chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(-id);
				}
				// Bots and users are told apart by user.bot. Groups take any non-channel chat plus
				// megagroups, while the channel branch relies on ChatObject.isChannel and not this
				// class's isChannel, so its gigagroup check is not applied there.
				if (categories == Categories.bot && user != null && user.bot) {
					out.add(d);
				} else if (categories == Categories.user && user != null && !user.bot) {
					out.add(d);
				} else if (categories == Categories.channel && ChatObject.isChannel(chat) && !chat.megagroup) {
					out.add(d);
				} else if (categories == Categories.group && chat != null && (!ChatObject.isChannel(chat) || chat.megagroup)) {
					out.add(d);
				}
			}
			return out;
		}
	}
	/**
	 * 0 to 6 follow the enum's declaration order; for example 4 selects group. Any other value
	 * leaves the current category unchanged, because the default branch does nothing.
	 */
	public static void setCategories (int category) {
		switch (category) {
			case 0:
				categories = Categories.all;
				break;
			case 1:
				categories = Categories.unread;
				break;
			case 2:
				categories = Categories.mutedUnread;
				break;
			case 3:
				categories = Categories.user;
				break;
			case 4:
				categories = Categories.group;
				break;
			case 5:
				categories = Categories.channel;
				break;
			case 6:
				categories = Categories.bot;
				break;
			default:
		}
	}
}
