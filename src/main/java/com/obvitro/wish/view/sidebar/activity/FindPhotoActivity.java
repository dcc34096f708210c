/*
 * Full-screen camera screen that takes photos either from its own view or when a command arrives
 * through BleManager. On start it registers for command responses, switches the device into photo
 * mode when AirSdk reports a connection, and starts a timer that repeats keepTakePhotoState every
 * three seconds; onDestroy undoes each of these. The camera preview runs only between onResume and
 * onPause. Each taken picture is shown in the thumbnail, and a copy is animated into the corner.
 * At start the thumbnail is loaded from the last file listed in the "wishwatch" storage folder.
 */
package com.obvitro.wish.view.sidebar.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.DensityUtil;
import com.umg.library.utils.FileUtils;
import com.umg.library.utils.ScreenUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.widgets.cameraView.CameraThreadPool;
import com.umg.library.widgets.cameraView.CameraView;
import com.umg.library.widgets.cameraView.MediaScanner;
import com.umg.library.widgets.cameraView.PermissionCallback;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.response.CommandResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class FindPhotoActivity extends AppCompatActivity implements View.OnClickListener, CommandResponse {
    private CameraView cameraView;
    private ImageView iv_view, swapCameraBtn;
    private ImageView iv_picture;
    private View rl_view;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * onRequestPermissionsResult compares against this code to pick out the camera request from
     * any others.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800; //自定义的请求码
    private MediaScanner mediaScanner;
    private ImageView flash_icon;
    private Timer keepTimer;
    private TimerTask keepTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_findphoto);
        App.addActivity(this);
        initView();
    }

    private AnimatorSet set;

    private void initView() {
        // Registered first so that device commands reach onResponseSuccess. onDestroy clears the
        // registration by passing null.
        BleManager.getInstance().registerCommandResponse(this);
        if (AirSdk.getInstance().isDevConnected())
            AirSdk.getInstance().openTakePhotoFunc(true);
        keepStartTimer();
        mediaScanner = new MediaScanner(this);
        rl_view = findViewById(R.id.rl_view);
        iv_view = findViewById(R.id.iv_view);
        cameraView = findViewById(R.id.camera_view);
        swapCameraBtn = findViewById(R.id.change_camera);
        iv_picture = findViewById(R.id.iv_picture);
        flash_icon = findViewById(R.id.flash_icon);
        flash_icon.setOnClickListener(this);
        iv_picture.setOnClickListener(this);
        swapCameraBtn.setOnClickListener(this);
        findViewById(R.id.tv_funcation).setOnClickListener(this);
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);
        setOrientation(getResources().getConfiguration());
        setupFlashMode();
        getPicture();
        // The four animators run together: iv_view shrinks to nothing while it moves left by half
        // the screen width and down by half the height, each less 30dp. For example, on a
        // 1080-pixel-wide screen at 3x density, 30dp is 90 px, so translationX ends at -(540 - 90)
        // = -450. The set is built once here and replayed for every picture in
        // takePictureCallback.
        set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(iv_view, "scaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(iv_view, "scaleY", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(iv_view, "translationX", -(ScreenUtil.getDisplayWidth() / 2 - DensityUtil.dip2px(this, 30f))),
                ObjectAnimator.ofFloat(iv_view, "translationY", ScreenUtil.getDisplayHeight() / 2 - DensityUtil.dip2px(this, 30f))
        );
        set.setInterpolator(new BounceInterpolator());
    }

    /**
     * The camera control calls this when it needs the camera permission. It asks the system and
     * returns false, and a later grant triggers refreshPermission.
     */
    private final PermissionCallback permissionCallback = () -> {
        ActivityCompat.requestPermissions(FindPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
        return false;
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // Only the first result is checked, since a single permission was requested. An empty
            // array, as from a cancelled request, counts as denied and shows the failure toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 判断是否拥有权限
                cameraView.getCameraControl().refreshPermission();
            } else {
                ToastUtil.getInstance(FindPhotoActivity.this).showShort(ResourceHelper.getString(R.string.open_camera_fail));
            }
        }
    }

    /**
     * Maps the configuration and the display rotation to a camera angle. Landscape at rotation 0
     * or 90 gives 90, landscape at any other rotation gives 270, and portrait gives 0. Any other
     * orientation also ends at 0, because displayOrientation stays 0 and is applied after the
     * switch.
     */
    private void setOrientation(Configuration orientation) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int displayOrientation = 0;
        switch (orientation.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    displayOrientation = 90;
                } else {
                    displayOrientation = 270;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                displayOrientation = 0;
                break;
            default:
                cameraView.setOrientation(0);
                break;
        }
        cameraView.setOrientation(displayOrientation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and starting in onResume keeps the camera running only while the activity
        // is in the foreground.
        cameraView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    /**
     * View updates are posted to handler, which runs on the main looper, so they happen on the UI
     * thread whatever thread delivers the bitmap.
     */
    private CameraView.OnTakePictureCallback takePictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    iv_view.setImageBitmap(bitmap);
                    iv_picture.setImageBitmap(bitmap);
                    // Plays the 600 ms shrink animation and shows the overlay, then schedules
                    // hideView to hide the overlay 1.5 seconds later. iv_picture is enabled so the
                    // new thumbnail can be tapped.
                    set.setDuration(600).start();
                    rl_view.setVisibility(View.VISIBLE);
                    handler.postDelayed(hideView, 1500);
                    iv_picture.setEnabled(true);
                }
            });

        }
    };
    private Runnable hideView = new Runnable() {

        @Override
        public void run() {
            rl_view.setVisibility(View.GONE);
        }
    };

    private void takePicture() {
        cameraView.takePicture(takePictureCallback);
    }

    /**
     * Toggles between camera ids 1 and 2. Any current id other than 1 switches to 1.
     */
    private void setCameraId() {
        if (cameraView.getCameraControl().getCameraId() == 1) {
            cameraView.getCameraControl().setCameraId(2);
        } else {
            cameraView.getCameraControl().setCameraId(1);
        }
    }

    /**
     * Picks the icon from the current flash mode: 1 gives the open icon, 0 the closed icon and 2
     * the auto icon. Any other value leaves the icon as it was.
     */
    private void setupFlashMode() {
        int flashMode = cameraView.getCameraControl().getFlashMode();
        if (flashMode == 1) {
            flash_icon.setImageResource(R.mipmap.icon_flash_open);
        } else if (flashMode == 0) {
            flash_icon.setImageResource(R.mipmap.icon_flash_close);
        } else if (flashMode == 2) {
            flash_icon.setImageResource(R.mipmap.icon_flash_auto);
        }
    }

    /**
     * If the folder has at least one entry, this enables the thumbnail and uses Glide to load the
     * last entry that listFiles returns, with a placeholder while it loads. With no folder or an
     * empty folder the thumbnail is left untouched.
     */
    private void getPicture() {
        File filepath = FileUtils.getStorageDir("wishwatch");
        if (filepath != null) {
            if (filepath.list() != null && filepath.list().length > 0) {
                iv_picture.setEnabled(true);
                Glide.with(this)
                        .load("file://" + filepath.listFiles()[filepath.list().length - 1].getPath())
                        .asBitmap()
                        .placeholder(R.drawable.half_white)
                        .into(iv_picture);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_camera:
                setCameraId();
                break;
            case R.id.flash_icon:
                // cycles auto -> on -> off -> auto
                if (cameraView.getCameraControl().getFlashMode() == 2) {
                    cameraView.getCameraControl().setFlashMode(1);
                } else if (cameraView.getCameraControl().getFlashMode() == 1) {
                    cameraView.getCameraControl().setFlashMode(0);
                } else if (cameraView.getCameraControl().getFlashMode() == 0) {
                    cameraView.getCameraControl().setFlashMode(2);
                }
                // Refreshes the icon to match the new mode. A mode outside 0 to 2 matches none of
                // the branches above and stays unchanged.
                setupFlashMode();
                break;
            case R.id.tv_funcation:
                this.finish();
                break;
            case R.id.iv_picture:
                File filepath = FileUtils.getStorageDir("wishwatch");
                // Tapping the thumbnail hands the last listed file in the folder to the media
                // scanner. Nothing happens when the folder is missing or empty.
                if (filepath != null && filepath.list() != null && filepath.list().length > 0) {
                    String filename = filepath.list()[filepath.list().length - 1];
                    mediaScanner.scanFile(filepath.getAbsolutePath() + "/" + filename, null);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down what initView set up: it stops the keep timer, clears the command
        // registration, cancels the auto-focus timer, and turns the device photo function off if a
        // device is connected.
        keepStopTimer();
        BleManager.getInstance().registerCommandResponse(null);
        CameraThreadPool.cancelAutoFocusTimer();
        if (AirSdk.getInstance().isDevConnected())
            AirSdk.getInstance().openTakePhotoFunc(false);
        super.onDestroy();
    }

    /**
     * 每3秒保持一次拍照状态
     */
    private void keepStartTimer() {
        // The task and the timer are created only when null, and keepStopTimer nulls both because
        // a cancelled Timer or TimerTask cannot be scheduled again. The first run comes 3000 ms
        // after the call and then every 3000 ms. Each run sends the keep request only while a
        // device is connected.
        if (keepTimerTask == null) {
            keepTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (AirSdk.getInstance().isDevConnected()) {
                        AirSdk.getInstance().keepTakePhotoState();
                    }
                }
            };
        }

        if (keepTimer == null) {
            keepTimer = new Timer();
        }

        keepTimer.schedule(keepTimerTask, 3000, 3000);
    }

    private void keepStopTimer() {
        if (keepTimer != null) {
            keepTimer.cancel();
            keepTimer = null;
        }

        if (keepTimerTask != null) {
            keepTimerTask.cancel();
            keepTimerTask = null;
        }
    }

    @Override
    public void onResponseSuccess(Object... values) {
        // The first response value is cast to Integer. Only the value 122 triggers a picture; any
        // other response is ignored.
        if ((Integer) values[0] == 122) {
            takePicture();
        }
    }
}
