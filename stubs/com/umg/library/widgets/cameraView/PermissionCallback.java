// Stand-in for the umg library's camera PermissionCallback: asked to request the camera permission.
package com.umg.library.widgets.cameraView;

public interface PermissionCallback {
    boolean onRequestPermission();
}
