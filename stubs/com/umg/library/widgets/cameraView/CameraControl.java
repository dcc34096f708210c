// Stand-in for the umg library's camera control: camera id, flash mode and the permission check of the simulated camera.
package com.umg.library.widgets.cameraView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraControl {
    private final Context context;
    private PermissionCallback permissionCallback;
    private int cameraId = 1;
    private int flashMode;
    boolean running;

    CameraControl(Context context) {
        this.context = context;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /** Starts the camera once the permission is held, else asks the callback for it. */
    void start() {
        running = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!running && permissionCallback != null) permissionCallback.onRequestPermission();
    }

    /** Called after the permission was granted. */
    public void refreshPermission() {
        start();
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /** 0 off, 1 on, 2 auto. */
    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }
}
