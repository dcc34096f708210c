/*
 * Gives today's date, in the device's time zone, as text.
 */
package com.obvitro.wish.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTimeUtil {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDayTime() {
        // Locale.US keeps the digits ASCII whatever the phone's language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
