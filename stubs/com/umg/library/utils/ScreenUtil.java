// Stand-in for the umg library's ScreenUtil: the display's size in pixels.
package com.umg.library.utils;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
