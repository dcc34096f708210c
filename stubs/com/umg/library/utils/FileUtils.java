// Stand-in for the umg library's FileUtils: the app's file folder, public storage folders and asset copies.
package com.umg.library.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** The app's own files folder on external storage (internal when there is none), created if absent. */
    public static String createRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean createFile(File file) {
        try {
            file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies an asset into the root folder and returns the copy's path. */
    public static String getAssetsFile(Context context, String assetName) throws IOException {
        File file = new File(createRootPath(context), assetName);
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file.getAbsolutePath();
    }

    /** A named folder under the shared photo folder (DCIM), created if absent; null when it cannot be made. */
    public static File getStorageDir(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
