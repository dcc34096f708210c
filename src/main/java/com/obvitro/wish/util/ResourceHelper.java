package com.obvitro.wish.util;

import android.content.Context;

import com.umg.library.utils.APPContextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's texts in the language that the user chose, for code without a Context at hand.
 */
public class ResourceHelper {

    public static String getString(int resId) {
        return new MyContextWrapper(APPContextHelper.getApplicationContext()).getString(resId);
    }

    /**
     * The string array named arrayName (e.g. "areaname").
     */
    public static List<String> getStringList(String arrayName) {
        Context context = new MyContextWrapper(APPContextHelper.getApplicationContext());
        int id = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(id)));
    }
}
