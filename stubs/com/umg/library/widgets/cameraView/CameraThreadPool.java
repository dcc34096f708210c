// Stand-in for the umg library's CameraThreadPool: the simulated camera runs no autofocus timer, so there is none to cancel.
package com.umg.library.widgets.cameraView;

public class CameraThreadPool {
    public static void cancelAutoFocusTimer() {
    }
}
