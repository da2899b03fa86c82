// Stand-in for the host messenger app's shared settings: only the two switches the add-on shows.
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {
    public static boolean inappCamera = true;
    public static boolean pauseMusicOnRecord = false;

    /**
     * This stub reads only these two keys from mainconfig. The real loader reads many more
     * settings.
     */
    public static void loadConfig() {
        SharedPreferences preferences = getPreferences();
        inappCamera = preferences.getBoolean("inappCamera", true);
        pauseMusicOnRecord = preferences.getBoolean("pauseMusicOnRecord", false);
    }

    public static void toggleInappCamera() {
        inappCamera = !inappCamera;
        getPreferences().edit().putBoolean("inappCamera", inappCamera).apply();
    }

    public static void togglePauseMusicOnRecord() {
        pauseMusicOnRecord = !pauseMusicOnRecord;
        getPreferences().edit().putBoolean("pauseMusicOnRecord", pauseMusicOnRecord).apply();
    }

    private static SharedPreferences getPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }
}
