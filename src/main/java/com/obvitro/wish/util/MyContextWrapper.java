/*
 * Builds a context whose resources use the chosen language. The constructor copies the base
 * context's configuration, sets the locale mapped from the stored setting, and wraps the context
 * created from that configuration. A null base falls back to the application context.
 */
package com.obvitro.wish.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.umg.library.utils.APPContextHelper;

import java.util.Locale;

/**
 * A context in the language that the user chose (SPCommonSettings.languages), whatever the
 * phone's language is. Every Activity is wrapped in one (BaseActivity.attachBaseContext).
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(localized(base != null ? base : APPContextHelper.getApplicationContext()));
    }

    public static ContextWrapper wrap(Context context) {
        return new MyContextWrapper(context);
    }

    private static Context localized(Context base) {
        // Copied so that the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale(SPCommonSettings.newInstance().getLanguages()));
        return base.createConfigurationContext(configuration);
    }

    private static Locale locale(int languages) {
        // Any value not listed, 0 and 2 among them, gives English.
        switch (languages) {
            case 1:
                return Locale.CHINESE;
            case 3:
                return new Locale("in");
            case 4:
                return new Locale("my");
            case 5:
                return new Locale("th");
            case 6:
                return new Locale("vi");
            case 7:
                return new Locale("km");
            default:
                return Locale.ENGLISH;
        }
    }
}
