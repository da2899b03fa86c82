// Stand-in for the host messenger app's string lookup: only what the add-on calls.
package org.telegram.messenger;

public class LocaleController {
    public static boolean isRTL;

    public static String getString(int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String getString(String key, int res) {
        return getString(res);
    }
}
