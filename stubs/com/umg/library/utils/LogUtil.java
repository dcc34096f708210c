// Stand-in for the umg library's LogUtil: error-level logging under one tag.
package com.umg.library.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("LogUtil", String.valueOf(msg));
    }
}
