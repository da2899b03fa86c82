// Stand-in for the host messenger app's theme: a fixed light palette.
package org.telegram.ui.ActionBar;

import java.util.HashMap;

public class Theme {
    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_dialogTextBlack = "dialogTextBlack";
    public static final String key_windowBackgroundWhiteBlueHeader = "windowBackgroundWhiteBlueHeader";
    public static final String key_windowBackgroundWhiteInputField = "windowBackgroundWhiteInputField";
    public static final String key_windowBackgroundWhiteInputFieldActivated = "windowBackgroundWhiteInputFieldActivated";
    public static final String key_windowBackgroundWhiteRedText3 = "windowBackgroundWhiteRedText3";
    public static final String key_switchTrackChecked = "switchTrackChecked";

    /**
     * These colors never follow the user's chosen theme, unlike the real Theme.
     */
    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put(key_windowBackgroundGray, 0xfff0f0f0);
        colors.put(key_windowBackgroundWhite, 0xffffffff);
        colors.put(key_dialogTextBlack, 0xff212121);
        colors.put(key_windowBackgroundWhiteBlueHeader, 0xff3b82c4);
        colors.put(key_windowBackgroundWhiteInputField, 0xffd6d6d6);
        colors.put(key_windowBackgroundWhiteInputFieldActivated, 0xff3b82c4);
        colors.put(key_windowBackgroundWhiteRedText3, 0xffd33a3a);
        colors.put(key_switchTrackChecked, 0xff5fa8e0);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color == null ? 0xff000000 : color;
    }
}
