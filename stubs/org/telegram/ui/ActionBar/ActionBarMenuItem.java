// Stand-in for the host messenger app's action bar button: an icon that can be tapped.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.ImageView;

public class ActionBarMenuItem extends ImageView {

    public ActionBarMenuItem(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }
}
