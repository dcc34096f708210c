// Stand-in for the umg library's CameraView (a device): a plain preview area whose capture writes a solid-colour JPEG
// into the "wishwatch" photo folder and hands the picture back later on the main looper.
package com.umg.library.widgets.cameraView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.umg.library.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraView extends View {
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final CameraControl cameraControl;
    private int orientation;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraControl = new CameraControl(context);
        setBackgroundColor(0xFF303030);
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    /** 0 portrait, 90 or 270 landscape. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.running = false;
    }

    /** Takes a picture while the camera runs. */
    public void takePicture(OnTakePictureCallback callback) {
        if (!cameraControl.running) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean landscape = orientation == 90 || orientation == 270;
            Bitmap bitmap = Bitmap.createBitmap(landscape ? 640 : 480, landscape ? 480 : 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF4A6FA5);
            File dir = FileUtils.getStorageDir("wishwatch");
            if (dir != null) {
                try (OutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException ignored) {
                }
            }
            callback.onPictureTaken(bitmap);
        });
    }
}
