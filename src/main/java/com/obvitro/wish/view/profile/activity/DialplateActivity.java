/*
 * Lets the user crop, upload, choose and apply dial backgrounds, and sends the chosen image to a
 * connected device over AirSdk. initView wires the views and starts four server requests: OSS
 * credentials, the dial in use, the user's dial list and page 1 of the catalogue. A camera or
 * gallery image goes through the crop view, then cropAndSaveImage, getOSS, asyncUpLoad and
 * addDiaplate, and then the user list reloads. Selecting a dial runs DownloadImg, then
 * changeDialplate, which builds a resx file, records the choice and starts the transfer. The
 * activity is registered with BleManager, so onFinishTransfer closes dialChangeDialog. pageNumber,
 * the cached ntDiaplate and the two progress dialogs are shared across these callbacks.
 */
package com.obvitro.wish.view.profile.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milink.air.ProductList.sdk.AirSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umg.library.utils.APPContextHelper;
import com.umg.library.utils.FileUtils;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.CJListView;
import com.umg.library.widgets.RoundImageView;
import com.umg.library.widgets.cropview.utils.BitmapLoadUtils;
import com.umg.library.widgets.cropview.view.GestureCropImageView;
import com.umg.library.widgets.cropview.view.TransformImageView;
import com.umg.library.widgets.cropview.view.UCropView;
import com.umg.library.widgets.layout.RoundTextView;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.retrofit.netBean.NTDiaplate;
import com.obvitro.wish.retrofit.netBean.NTDiaplating;
import com.obvitro.wish.retrofit.netBean.NTOSS;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.DefaultRationale;
import com.obvitro.wish.util.MyContextWrapper;
import com.obvitro.wish.util.OssService;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.util.blue.BluetoothUtils;
import com.obvitro.wish.util.blue.response.TransferResponse;
import com.obvitro.wish.view.profile.adapter.DialplateAdapter;
import com.obvitro.wish.view.profile.adapter.UserDialplateAdapter;
import com.obvitro.wish.view.profile.listener.DialplateListener;
import com.obvitro.wish.widgets.dialog.PhotoDialog;
import com.obvitro.wish.widgets.dialog.ProgressDialog;
import com.obvitro.wish.widgets.dialog.ReminderDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 表盘
 */
public class DialplateActivity extends BaseActivity implements View.OnClickListener, DialplateListener, PhotoDialog.PhotoDialogListener, OnLoadmoreListener, DialplateAdapter.MoreDialplateListener, TransferResponse {

    /**
     * Set from the first stored user in initData; asyncUpLoad reads its user id to build the
     * upload key, so it must be loaded before an upload.
     */
    private UMGUser umgUser;
    /**
     * The gallery and catalogue codes are compared in onActivityResult; for MOREREQUEST_CODE the
     * result code must equal 1025 as well.
     */
    private int OPENPHOTOALBUMREQUEST_CODE = 1024;
    private int MOREREQUEST_CODE = 1025;
    private int PERSONUNITREQUEST_CODE = 1023;//更新个人信息
    private PhotoDialog photoDialog;
    private RoundImageView riv_select;
    private NTDiaplate ntDiaplate;
    private DialplateAdapter adapter;
    private SmartRefreshLayout rl_refresh;
    private OssService ossService;
    /**
     * Catalogue page to request next; set back to 1 wherever the whole list is reloaded, and
     * raised by onLoadmore.
     */
    private int pageNumber = 1;//页数
    private UserDialplateAdapter userAdapter;
    private UCropView act_ucrop;
    private GestureCropImageView gciv_crop;
    private LinearLayout rl_crop;
    private ProgressDialog progressDialog,dialChangeDialog;
    private TextView tv_edit;
    /**
     * True while the user list is in delete mode; the manage button toggles it and sends it to
     * userAdapter.
     */
    private boolean isDelete;
    private ReminderDialog reminderDialog;
    /**
     * Row index kept from onDialplateDelete until the reminder dialog is confirmed.
     */
    private int deletePisition;

    @Override
    protected void initView() {
        // Nothing waits for this grant, because the granted callback is empty.
        requestStoragePermission();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        dialChangeDialog = new ProgressDialog(this);
        dialChangeDialog.setCancelable(true);

        act_ucrop = findView(R.id.act_ucrop);
        RoundTextView rtv_submit = findView(R.id.rtv_submit);
        // Must follow the act_ucrop lookup, because initCrop takes the crop image view from it.
        initCrop();
        tv_edit = findView(R.id.tv_edit);
        rl_crop = findView(R.id.rl_crop);
        rl_refresh = findView(R.id.rl_refresh);
        // Pull-to-refresh is turned off, so the layout only pages forward through onLoadmore.
        rl_refresh.setEnableRefresh(false);
        rl_refresh.setOnLoadmoreListener(this);
        riv_select = findView(R.id.riv_select);
        RecyclerView rv_userStyle = findView(R.id.rv_userstyle);
        rv_userStyle.setLayoutManager(new GridLayoutManager(this, 3));
        rv_userStyle.setHasFixedSize(true);
        userAdapter = new UserDialplateAdapter(this);
        userAdapter.setDialplateListener(this);
        rv_userStyle.setAdapter(userAdapter);
        CJListView cjv_list = findView(R.id.cjv_list);
        adapter = new DialplateAdapter(this);
        adapter.setMoreDialplateListener(this);
        cjv_list.setAdapter(adapter);

        photoDialog = new PhotoDialog(this);
        photoDialog.setPhotoDialogListener(this);

        tv_edit.setOnClickListener(this);
        rtv_submit.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        reminderDialog = new ReminderDialog(this)
                .setMsg(new MyContextWrapper(this).getString(R.string.text_dialplate_style1_delete))
                .setOkMsg(new MyContextWrapper(this).getString(R.string.text_delete))
                .setOkListener(dialog -> {
                    dialog.hide();
                    // Checks the stored index against the current item count, because the list may
                    // have reloaded and shrunk while the dialog was open.
                    if (userAdapter.getItemCount() > deletePisition) {
                        progressDialog.show();
                        deleteUserDiaplate(userAdapter.getDiaplate(deletePisition).getDialBgId());
                    }
                })
                .setCancelListener(dialog -> dialog.hide());
        // Stays visible until the first catalogue page returns, because getDiaplateList hides it.
        progressDialog.show();
        // A null path only fetches and stores ossService; nothing is uploaded yet.
        getOSS(null);
        getNTDiaplating();
        getUserDiaplate();
        getDiaplateList();

        // 注册表盘传输监听
        BleManager.getInstance().registerTransferResponse(this);
    }

    private void requestStoragePermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new DefaultRationale()).onGranted((permissions) -> {
                }).start();
    }

    private void initCrop() {
        gciv_crop = act_ucrop.getCropImageView();
        gciv_crop.setScaleEnabled(true);
        gciv_crop.setRotateEnabled(false);
        // With aspect ratio 1, a crop comes out square and at most 240 by 240 pixels, and rotation
        // gestures are ignored.
        gciv_crop.setMaxResultImageSizeX(240);
        gciv_crop.setMaxResultImageSizeY(240);
        gciv_crop.setTargetAspectRatio(1);
        gciv_crop.setTransformImageListener(mImageListener);
    }

    @Override
    protected void initData() {
        List<UMGUser> users = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        if (users.size() > 0) {
            umgUser = users.get(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // Switches the label between manage and finish before flipping the flag, so the
                // text shows the action the next tap will take.
                if (isDelete) {
                    tv_edit.setText(new MyContextWrapper(this).getString(R.string.text_dialplate_style1_manage));
                } else {
                    tv_edit.setText(new MyContextWrapper(this).getString(R.string.text_dialplate_style1_finish));
                }
                isDelete = !isDelete;
                userAdapter.setIsDelete(isDelete);
                break;
            case R.id.rtv_submit:
                cropAndSaveImage();
                break;
        }
    }

    @Override
    public void onDialplateDelete(int position) {
        deletePisition = position;
        reminderDialog.show();
    }

    @Override
    public void onDialplateSelect(int dialBgType, String dialBgId, String imgUrl) {
        DownloadImg(dialBgType, dialBgId, imgUrl);
        tv_edit.setText(new MyContextWrapper(this).getString(R.string.text_dialplate_style1_manage));
        userAdapter.setIsDelete(false);
    }


    @Override
    public void onDialplateAdd() {
        photoDialog.show();
    }

    @Override
    public void OnImageListener(int position) {
        // Position 1 opens the camera, position 2 opens the system picker for openable images, and
        // any other value does nothing.
        if (position == 1) {
            requestOpenCamera();
        } else if (position == 2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Choose"), OPENPHOTOALBUMREQUEST_CODE);
        }
    }

    private static final int REQUEST_CAMERA = 0x05;

    /**
     * When the camera permission is missing, an explanation dialog comes first, and the system
     * request runs only after OK is pressed.
     */
    private void requestOpenCamera() {
        if (ActivityCompat.checkSelfPermission(APPContextHelper.getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            new ReminderDialog(this).setMsg(new MyContextWrapper(this).getString(R.string.dialog_play_permission))
                    .setCancelListener(new ReminderDialog.OnReminderClickListener() {
                        @Override
                        public void onClick(ReminderDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setOkListener(dialog -> {
                dialog.dismiss();
                AndPermission.with(this).permission(Manifest.permission.CAMERA)
                        .rationale(new DefaultRationale())
                        .onGranted((permissions) -> openCamera())
                        .onDenied((permissions) -> {
                            // A failure dialog is shown only when the denial is permanent; a plain
                            // denial just closes quietly.
                            if (AndPermission.hasAlwaysDeniedPermission(DialplateActivity.this, permissions)) {
                                new ReminderDialog(this).setMsg(new MyContextWrapper(this)
                                        .getString(R.string.open_camera_fail)).setOkListener(Dialog::dismiss).show();
                            }
                        }).start();
            }).show();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Each capture gets a new timestamped file under the app root path, which is kept in
            // tempFile for onActivityResult.
            tempFile = new File(FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
            FileUtils.createFile(tempFile);
            Uri uri = FileProvider.getUriForFile(this, "com.obvitro.wish.fileprovider", tempFile);//通过FileProvider创建一个content类型的Uri
            // Every activity that can handle the capture intent gets read and write access to the
            // content URI, so the camera app can write the photo there.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            /* 取得相片后返回本画面 */
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            new ReminderDialog(this).setMsg(new MyContextWrapper(DialplateActivity.this)
                    .getString(R.string.open_camera_fail)).setOkListener(Dialog::dismiss).show();
        }
    }

    private File tempFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result is used only with RESULT_OK and non-null data; the chosen URI goes
        // straight to the crop view.
        if (requestCode == OPENPHOTOALBUMREQUEST_CODE && resultCode == RESULT_OK && null != data) {
            setImageView(data.getData());
        } else if (requestCode == PERSONUNITREQUEST_CODE) {
            initData();
        } else if (requestCode == REQUEST_CAMERA) {
            // A successful capture is loaded from tempFile, since EXTRA_OUTPUT was set and the
            // photo is written to that file. A cancelled or failed capture deletes the empty file.
            if (resultCode == RESULT_OK) {
                if (tempFile != null) {
                    Uri photoUri = Uri.fromFile(tempFile);//从File类中到文件的Uri
                    setImageView(photoUri);
                }
            } else {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == MOREREQUEST_CODE && resultCode == MOREREQUEST_CODE && null != data) {
            // Catalogue screen result: shows the returned dial image and reloads both lists from
            // page 1, because a dial may have been applied there.
            String dialplatePath = data.getStringExtra("dialplatePath");
            Glide.with(this)
                    .load(dialplatePath)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_image)
                    .into(riv_select);
            pageNumber = 1;
            getUserDiaplate();
            getDiaplateList();
            tv_edit.setText(new MyContextWrapper(this).getString(R.string.text_dialplate_style1_manage));
            userAdapter.setIsDelete(false);
        }
    }

    /**
     * 裁剪生成图片
     */
    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            // Returns the crop area scaled to the size limits set in initCrop; when the result is
            // null, the crop panel is closed and a toast is shown.
            Bitmap bitmap = gciv_crop.cropImage();
            if (bitmap != null) {
                String bitmapFileName = System.currentTimeMillis() + ".jpg";
                File file = new File(FileUtils.createRootPath(this) + "/" + bitmapFileName);
                Uri resultUri = Uri.fromFile(file);
                outputStream = getContentResolver().openOutputStream(resultUri);
                // Writes the JPEG at quality 100 to a new timestamped file, then recycles the
                // bitmap, because only the file is used from here on.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                bitmap.recycle();
                rl_refresh.setVisibility(View.VISIBLE);
                rl_crop.setVisibility(View.GONE);
                progressDialog.show();
                // Fetches fresh OSS credentials and uploads inside that callback, so the token is
                // current. progressDialog stays open until addDiaplate finishes or a step fails.
                getOSS(file.getAbsolutePath());
            } else {
                ToastUtil.getInstance(this).showShort("不知道是什么鬼");
                rl_refresh.setVisibility(View.VISIBLE);
                rl_crop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtil.getInstance(this).showShort("不知道是什么鬼");
            rl_refresh.setVisibility(View.VISIBLE);
            rl_crop.setVisibility(View.GONE);
        } finally {
            BitmapLoadUtils.close(outputStream);
        }
    }

    public void setImageView(Uri imageUri) {
        if (imageUri != null) {
            String path = imageUri.getPath();
            // An empty path leaves the screen as it is. Otherwise the catalogue is hidden and the
            // crop panel is shown; if the image fails to load, it switches back.
            if (path.length() > 0) {
                rl_refresh.setVisibility(View.GONE);
                rl_crop.setVisibility(View.VISIBLE);
                try {
                    gciv_crop.setImageUri(imageUri);
                } catch (Exception e) {
                    rl_refresh.setVisibility(View.VISIBLE);
                    rl_crop.setVisibility(View.GONE);
                }
            }
        }
    }

    private void getNTDiaplating() {
        NetWorkManager.getInstance().getNTDiaplating(this, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                NTDiaplating ntDiaplating = (NTDiaplating) objects[0];
                // If the server reports no dial in use, the bundled default image is shown and
                // pushed to the device by the no-argument changeDialplate.
                if (ntDiaplating != null && ntDiaplating.getDialBgURL() != null) {
                    Glide.with(DialplateActivity.this)
                            .load(ntDiaplating.getDialBgURL())
                            .asBitmap()
                            .placeholder(R.mipmap.icon_dialplate_de)
                            .into(riv_select);
                } else {
                    riv_select.setImageResource(R.mipmap.icon_dialplate_de);
                    changeDialplate();//初始化默认的图片对应的表盘
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 获取上传到OSS的token
     *
     * @param path
     */
    private void getOSS(String path) {
        NetWorkManager.getInstance().getOSS(this, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                NTOSS ntOss = (NTOSS) objects[0];
                // Replaces ossService every time, so each upload uses the credentials from the
                // latest request.
                ossService = new OssService(ntOss.getAccessKeyId(), ntOss.getAccessKeySecret()
                        , ntOss.getSecurityToken(), ntOss.getEndpoint(), ntOss.getBucketName()).initOss();
                if (path != null) {
                    asyncUpLoad(path);
                }
            }

            @Override
            public void onError(String msg) {
                progressDialog.hide();
                ToastUtil.getInstance(DialplateActivity.this).showShort("image: " + msg);
            }

        });
    }

    /**
     * 异步上传数据到oss
     *
     * @param imgPath
     */
    private void asyncUpLoad(final String imgPath) {
        // Object key is dialbg/<userId>/<currentMillis>.jpg, so one user's uploads never share a
        // key unless two start in the same millisecond.
        ossService.asyncUpLoad("dialbg/" + umgUser.getUserId() + "/" + System.currentTimeMillis() + ".jpg", imgPath, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                // Posts to the BluetoothUtils handler, which registers the URL with addDiaplate
                // and then deletes the local cropped file.
                BluetoothUtils.getHandler().post(() -> {
                    String url = (String) objects[0];
                    addDiaplate(url);
                    File file = new File(imgPath);
                    if (file.exists()) {
                        file.delete();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                progressDialog.hide();
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }

        });
    }

    /**
     * 设置表盘
     *
     * @param dialBgId
     */
    private void setDiaplate(String dialBgId, int dialBgType) {
        NetWorkManager.getInstance().setDiaplate(this, dialBgId, dialBgType, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                // objects[0] holds the success flag and objects[1] the server message. On success,
                // both lists reload from page 1 so they show the new selection.
                boolean isSuccess = (boolean) objects[0];
                if (isSuccess) {
                    pageNumber = 1;
                    getUserDiaplate();
                    getDiaplateList();
                } else {
                    ToastUtil.getInstance(DialplateActivity.this).showShort((String) objects[1]);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 删除表盘
     *
     * @param dialBgImageId
     */
    private void deleteUserDiaplate(String dialBgImageId) {
        NetWorkManager.getInstance().deleteUserDiaplate(this, dialBgImageId, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                progressDialog.hide();
                boolean isSuccess = (boolean) objects[0];
                if (isSuccess) {
                    // After a delete, the dial in use is fetched again; if that dial is gone,
                    // getNTDiaplating falls back to the default image and sends it.
                    getUserDiaplate();
                    getNTDiaplating();
                } else {
                    ToastUtil.getInstance(DialplateActivity.this).showShort((String) objects[1]);
                }
            }

            @Override
            public void onError(String msg) {
                progressDialog.hide();
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 保存用户表盘
     *
     * @param url
     */
    private void addDiaplate(String url) {
        NetWorkManager.getInstance().addUserDiaplate(this, url, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                // The uploaded dial only appears after getUserDiaplate reloads the list; the
                // server response itself is not read.
                progressDialog.hide();
                getUserDiaplate();
            }

            @Override
            public void onError(String msg) {
                progressDialog.hide();
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 获取用户表盘
     */
    private void getUserDiaplate() {
        NetWorkManager.getInstance().getUserDiaplate(this, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                // Replaces the whole grid with the returned list, so no local merge is needed.
                List themeList = (List) objects[0];
                userAdapter.setData(themeList);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    /**
     * 获取所有表盘
     */
    private void getDiaplateList() {
        NetWorkManager.getInstance().getDiaplateList(this, pageNumber, new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                rl_refresh.finishLoadmore();
                progressDialog.hide();
                NTDiaplate ntDiaplate = (NTDiaplate) objects[0];
                if (ntDiaplate != null) {
                    long number = ntDiaplate.getTotalNumber();
                    // Load-more stays enabled only while the reported total is at least 10; for
                    // example, a total of 7 disables it after page 1.
                    rl_refresh.setEnableLoadmore(number >= 10);
                    // Page 1 replaces the cached catalogue. Later pages append their entries to
                    // the cached data, so page 2 needs page 1 loaded earlier. For example, pages 1
                    // and 2 give one list holding both sets of entries.
                    if (pageNumber == 1) {
                        DialplateActivity.this.ntDiaplate = ntDiaplate;
                    } else {
                        List<NTDiaplate.ThemeList> themeList = DialplateActivity.this.ntDiaplate.getData();
                        themeList.addAll(ntDiaplate.getData());
                        DialplateActivity.this.ntDiaplate.setData(themeList);
                    }
                    // The adapter always gets the whole merged object, not just the new page.
                    adapter.setData(DialplateActivity.this.ntDiaplate);
                } else {
                    rl_refresh.setEnableLoadmore(false);
                }
            }

            @Override
            public void onError(String msg) {
                rl_refresh.finishLoadmore();
                progressDialog.hide();
                ToastUtil.getInstance(DialplateActivity.this).showShort(msg);
            }
        });
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        // Moves to the next page before fetching; the success handler then appends that page to
        // the cached list.
        pageNumber++;
        getDiaplateList();
    }

    @Override
    public void OnMore(String tagName, String id) {
        // The catalogue screen gets the tag title and theme id and is started for
        // MOREREQUEST_CODE, so its result can refresh this screen.
        Intent intent = new Intent(this, MoreDialplateActivity.class);
        intent.putExtra("title", tagName);
        intent.putExtra("themeId", id);
        startActivityForResult(intent, MOREREQUEST_CODE);
    }

    @Override
    public void OnSelect(int dialBgType, String dialBgId, String imgPath) {
        DownloadImg(dialBgType, dialBgId, imgPath);
    }

    private void DownloadImg(int dialBgType, String dialBgId, String imgPath) {
        dialChangeDialog.show();
        LogUtil.e("开始下载图片:" + ToolUtil.getheart(System.currentTimeMillis()) + "\n");
        // Saves every download under the same fixed name, so a new download overwrites the old
        // one; onFinishTransfer deletes that file.
        NetWorkManager.getInstance().DownloadImg(this, imgPath, "wish_dialplate_using.jpg", new ResultListener() {
            @Override
            public void onSuccess(Object... objects) {
                File file = new File(FileUtils.createRootPath(DialplateActivity.this), "wish_dialplate_using.jpg");
                // Builds and sends the dial only when the file exists and a device is connected;
                // otherwise it closes dialChangeDialog and stops.
                if (file.exists() && AirSdk.getInstance().isDevConnected()) {
                    LogUtil.e("下载图片完成:" + ToolUtil.getheart(System.currentTimeMillis()) + "\n");
                    changeDialplate(dialBgType, dialBgId, file.getAbsolutePath(), imgPath);
                } else {
                    dialChangeDialog.hide();
                }
            }

            @Override
            public void onError(String msg) {
                dialChangeDialog.hide();
            }
        });
    }

    /**
     * Order: build the resx file from the image, show the new icon, tell the server, then start
     * the transfer. dialChangeDialog stays open until onFinishTransfer closes it, or until the
     * catch block below does.
     */
    private void changeDialplate(int dialBgType, String dialBgId, String imgPath, String url) {
        try {
            // Always writes to the same resx path, so each change overwrites the previous file.
            File file = new File(FileUtils.createRootPath(this) + "/localize_TimeBack23.resx");
            BlueUtil.make_resx_file(imgPath, file.getAbsolutePath());
            ArrayList<File> lists = new ArrayList<>();
            lists.add(new File(file.getAbsolutePath()));
            Glide.with(DialplateActivity.this)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.mipmap.icon_dialplate_de)
                    .into(riv_select);//设置下表盘图标
            // setDiaplate runs by itself, so the server record and list refresh do not wait for
            // the transfer to finish.
            setDiaplate(dialBgId, dialBgType);
            NetWorkManager.getInstance().updateUserLanguage(this);
            AirSdk.getInstance().startTransUI(lists);
            LogUtil.e("开始切换表盘:" + ToolUtil.getheart(System.currentTimeMillis()) + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("更换异常了");
            dialChangeDialog.hide();
        }
    }

    /**
     * Used when the server has no dial in use: builds the resx from the bundled asset image and
     * starts the transfer. It shows no dialog and does not call setDiaplate.
     */
    private void changeDialplate() {
        try {
            File file = new File(FileUtils.createRootPath(DialplateActivity.this) + "/localize_TimeBack23.resx");
            BlueUtil.make_resx_file(FileUtils.getAssetsFile(DialplateActivity.this, "licon_dialplate_de.jpg"), file.getAbsolutePath());
            ArrayList<File> lists = new ArrayList<>();
            lists.add(new File(file.getAbsolutePath()));
            AirSdk.getInstance().startTransUI(lists);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("更换异常了");
        }
    }

    @Override
    public void onStartTransfer() {

    }

    /**
     * Only dialChangeDialog, not progressDialog, is closed here. The downloaded image is no
     * longer needed after the transfer, so it is deleted.
     */
    @Override
    public void onFinishTransfer() {
        LogUtil.e("切换表盘成功:" + ToolUtil.getheart(System.currentTimeMillis()) + "\n");
        dialChangeDialog.hide();//这里已经成功了
        File file = new File(FileUtils.createRootPath(this), "wish_dialplate_using.jpg");
        if (file.exists()){
            file.delete();
        }
        // The switch command is sent only while a device is still connected after the transfer.
        if (AirSdk.getInstance().isDevConnected()) {
            AirSdk.getInstance().switchWatch(23);
        }
    }

    /**
     * Counts every progress callback since the activity was created; it is only written to the
     * log.
     */
    private int count = 0;

    @Override
    public void onTransing() {
        count++;
        Log.e("transfering", "" + count);
    }

    /**
     * Handles crop view load events: onLoadComplete fades the crop view in, and the other
     * callbacks only log or do nothing.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ucrop_fade_in);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    act_ucrop.setVisibility(View.VISIBLE);
                    // Fits the image to the crop bounds as the fade starts, so the image already
                    // fills the frame when it appears.
                    gciv_crop.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            act_ucrop.startAnimation(fadeIn);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            LogUtil.e("不知道是什么鬼");
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }
    };

    /**
     * Seconds left on the countdown; each tick lowers it by one, and at zero both dialogs are
     * hidden.
     */
    private int tempRecLen = 7;//计时器
    private Timer tempTimer;
    private TimerTask tempTimerTask;
    private boolean isRuning;

    /**
     * Creates the task and the Timer only when they are missing, and isRuning stops a second
     * schedule. The task runs at once and then every 1000 ms.
     */
    public void tempStartTimer() {
        if (tempTimerTask == null) {
            tempTimerTask = new TimerTask() {
                @Override
                public void run() {
                    tempRecLen--;
                    if (tempRecLen <= 0) {
                        tempStopTimer();
                        progressDialog.hide();
                        dialChangeDialog.hide();
                    }
                }
            };
        }
        if (tempTimer == null) {
            tempTimer = new Timer();
        }
        if (!isRuning) {
            isRuning = true;
            tempTimer.schedule(tempTimerTask, 0, 1000);
        }
    }

    /**
     * Cancels and clears both objects, so the next start builds a new Timer; a cancelled Timer
     * can't be scheduled again.
     */
    public void tempStopTimer() {
        if (tempTimer != null) {
            tempTimer.cancel();
            tempTimer = null;
        }
        if (tempTimerTask != null) {
            tempTimerTask.cancel();
            tempTimerTask = null;
        }
        isRuning = false;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dialplate;
    }
}
