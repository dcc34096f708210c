// Stand-in for the umg library's StatusBarUtil: status bar colour and light/dark icons.
package com.umg.library.statebar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    /** darkIcons asks for dark status bar icons, for a light bar. */
    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
