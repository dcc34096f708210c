// Stand-in for the umg library's APPContextHelper: holds the application context that App sets at start.
package com.umg.library.utils;

import android.content.Context;

public class APPContextHelper {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
