// Stand-in for the host messenger app's application class: only what the add-on calls.
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        SharedConfig.loadConfig();
    }
}
