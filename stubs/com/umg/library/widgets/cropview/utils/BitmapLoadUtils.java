// Stand-in for the umg library's crop BitmapLoadUtils: quiet closing of streams.
package com.umg.library.widgets.cropview.utils;

import java.io.Closeable;
import java.io.IOException;

public class BitmapLoadUtils {
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
