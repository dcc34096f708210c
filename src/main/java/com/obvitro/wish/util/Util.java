/*
 * File helpers: a recursive copy from the app's assets to storage, a listing of the plain files in
 * one folder, and stripping leading zeros from a number string. Only the copy calls itself, once
 * per asset entry.
 */
package com.obvitro.wish.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Copies the asset file or folder oldPath (with everything below it) to newPath.
     */
    public static void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            // A path that lists entries is treated as a folder: it is created under newPath, then
            // each child is copied. A path with no entries is opened as a file, so an empty asset
            // folder ends in an exception that the catch prints.
            if (fileNames.length > 0) {
                new File(newPath).mkdirs();
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                try (InputStream is = context.getAssets().open(oldPath);
                     FileOutputStream fos = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The paths of the files directly in the folder strPath.
     */
    public static List<String> getFileList(String strPath) {
        List<String> fileList = new ArrayList<>();
        File[] files = new File(strPath).listFiles();
        // listFiles returns null when strPath is missing or is not a folder, and the list then
        // stays empty.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    fileList.add(file.getPath());
                }
            }
        }
        return fileList;
    }

    /**
     * The number without its leading zeros, e.g. "0812" gives "812".
     */
    public static String removeLeadingZeroes(String str) {
        // Only the leading run is removed: "000" gives "", and "8012" is unchanged.
        return str.replaceFirst("^0+", "");
    }
}
