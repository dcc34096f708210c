// Stand-in for the umg library's ToastUtil: one shared instance that shows short toasts.
package com.umg.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil instance;
    private Context context;

    public static synchronized ToastUtil getInstance(Context context) {
        if (instance == null) instance = new ToastUtil();
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    public void showShort(String msg) {
        Toast.makeText(context != null ? context : APPContextHelper.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
