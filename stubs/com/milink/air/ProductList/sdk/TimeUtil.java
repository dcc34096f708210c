// Stand-in for a device SDK: reads the SDK's time format "yyyy-MM-dd HH:mm:ss".
package com.milink.air.ProductList.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    /** "yyyy-MM-dd HH:mm:ss" in the phone's time zone → epoch milliseconds */
    public static long detaiTimeToStamp(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
    }
}
