/*
 * Sends the UI resource files packed under the assets folder "ui" to the connected device and
 * shows the progress. A start is accepted only when AirSdk reports a connected device and the
 * stored UI update status differs from the marker string. The assets are then copied into the
 * app's external "ui" files directory, listed, counted into totalCount and handed to
 * AirSdk.startTransUI on a new thread. Progress comes back through the TransferResponse callbacks
 * registered with BleManager. onTransing turns its call count into a percentage, and
 * onFinishTransfer shows the finished state and saves the marker, so later visits treat the UI as
 * up to date.
 */
package com.obvitro.wish.view.profile.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milink.air.ProductList.sdk.AirSdk;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.response.TransferResponse;
import com.obvitro.wish.widgets.dialog.ProgressDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UIUpdateActivity extends BaseActivity implements View.OnClickListener, TransferResponse {


    private TextView tv_title;
    private AppCompatButton rtv_start;
    private TextView tv_msg;
    private ConstraintLayout cl_devicemanage;
    private ImageView iv_startup;
    private ImageView iv_uping;
    private ImageView iv_upfinish;
    private LinearLayout ll_percent;
    private TextView tv_percent;
    private TextView tv_version;
    private ImageView iv_fail;
    private ProgressDialog2 progressDialog2;
    private Animation animation;
    /**
     * Goes up by one on each onTransing call. Together with totalCount it gives the percentage
     * shown.
     */
    private int updatedCount;
    /**
     * The number of regular files found after copying. While it is 0 the percentage stays at 0.
     */
    private int totalCount;

    private TextView tv_version_ui;

    @Override
    public void initView() {
        tv_title = findView(R.id.tv_title);
        rtv_start = findView(R.id.rtv_start);
        tv_msg = findView(R.id.tv_msg);
        cl_devicemanage = findView(R.id.cl_devicemanage);
        iv_startup = findView(R.id.iv_startup);
        iv_fail = findView(R.id.iv_fail);
        iv_uping = findView(R.id.iv_uping);
        ll_percent = findView(R.id.ll_percent);
        tv_version = findView(R.id.tv_version);
        tv_percent = findView(R.id.tv_percent);
        iv_upfinish = findView(R.id.iv_upfinish);
        tv_version_ui = findView(R.id.tv_version_ui);
        animation = AnimationUtils.loadAnimation(this, R.anim.loadview);
        animation.setInterpolator(new LinearInterpolator());
        findView(R.id.rtv_back).setOnClickListener(this);
        rtv_start.setOnClickListener(this);
        // This activity is registered for transfer callbacks here, and onResume registers it again
        // each time the screen comes back.
        BleManager.getInstance().registerTransferResponse(this);
        progressDialog2 = new ProgressDialog2(this);
        // setStatus and initLanguage both read the same stored status. The start button is enabled
        // only while the marker has not been saved.
        setStatus();
        initLanguage();
    }

    private void initLanguage(){
        String uiStatus=SPCommonSettings.newInstance().getUIUpdateStatus();
        // The constant is the receiver of equals, so a null or any other stored value counts as
        // needing an update without throwing.
        if(!"ui_update_status_v12_30".equals(uiStatus)){
            tv_version.setText(ResourceHelper.getString(R.string.text_ui_need_update));
        }else{
            tv_version.setText(ResourceHelper.getString(R.string.text_ui_no_need_update));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BleManager.getInstance().registerTransferResponse(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_back:
                onBackPressed();
                break;
            case R.id.rtv_start:
                String uiStatus=SPCommonSettings.newInstance().getUIUpdateStatus();
                // A start needs both a connected device and a status that differs from the marker.
                // If either check fails, the click does nothing.
                if(AirSdk.getInstance().isDevConnected() && (!"ui_update_status_v12_30".equals(uiStatus))){
                    // The button is disabled so that a second tap cannot start another transfer
                    // while this one runs.
                    rtv_start.setEnabled(false);
                    iv_startup.setVisibility(View.GONE);
                    iv_fail.setVisibility(View.GONE);
                    iv_uping.setVisibility(View.VISIBLE);
                    ll_percent.setVisibility(View.VISIBLE);
                    iv_uping.clearAnimation();
                    iv_uping.startAnimation(animation);
                    tv_msg.setText(ResourceHelper.getString(R.string.text_ui_updating_phone));
                    progressDialog2.show(ResourceHelper.getString(R.string.user_interface));

                    //copy files from assets to /sdcard/Android/data/..../files/ui
                    copyFilesFassets(getApplicationContext(), "ui",
                            getExternalFilesDir("ui").getPath());

                    //get files from /sdcard/Android/data/..../files/ui
                    final List<File> fileList = getFileList(getExternalFilesDir("ui").getPath());
                    // totalCount is set before the transfer thread starts, so onTransing has the
                    // divisor it needs from the first call.
                    totalCount = fileList.size();
                    // The transfer call runs on its own thread, so the click handler returns as
                    // soon as the copy and file listing are done.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AirSdk.getInstance().startTransUI(fileList);
                        }
                    }).start();

                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_uiupdate;
    }


    private void setStatus() {
        String uiStatus=SPCommonSettings.newInstance().getUIUpdateStatus();
        if(!"ui_update_status_v12_30".equals(uiStatus)) {
            rtv_start.setEnabled(true);
            tv_msg.setText(ResourceHelper.getString(R.string.need_update));
        }else{
            rtv_start.setEnabled(false);
            tv_msg.setText(ResourceHelper.getString(R.string.version_uptodate));
        }
    }


    /**
     * 查询文件夹中的文件
     */
    List<File> getFileList(String strPath) {
        // Only regular files directly inside the folder are returned, and subfolders are skipped.
        // If listFiles returns null, for a missing or unreadable directory, the result is an empty
        // list.
        List<File> list = new ArrayList<>();
        File dir = new File(strPath);
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
        if (files != null) {
            if (files.length == 0) {
                return list;
            }
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file);
                }
            }
        }
        return list;
    }



    @Override
    public void onStartTransfer() {
        Log.e("debug", "start transfer ui.....");
    }

    @Override
    public void onFinishTransfer() {
        // The dialog and the label are set to 100 whatever count onTransing last reached.
        progressDialog2.setProgress(100);
        progressDialog2.hide();
        tv_percent.setText(100 + "");
        iv_uping.clearAnimation();
        iv_uping.setVisibility(View.GONE);
        iv_fail.setVisibility(View.GONE);
        cl_devicemanage.setVisibility(View.GONE);
        iv_upfinish.setVisibility(View.VISIBLE);
        tv_msg.setText(ResourceHelper.getString(R.string.text_ui_updateok));
        // Saving the marker makes setStatus, initLanguage and the start check treat the UI as
        // current from now on.
        SPCommonSettings.newInstance().setUIUpdateStatus("ui_update_status_v12_30");
        Log.e("debug", "finish transfer ui.....");
    }

    @Override
    public void onTransing() {
        int percent = 0;
        updatedCount++;
        // Integer division is used. With totalCount 8, the third call gives 3*100/8 = 37.
        if (0 != totalCount)
            percent = updatedCount * 100 / totalCount;

        // The result is kept between 0 and 100. For example, a tenth call with totalCount 8
        // computes 125 and shows 100.
        percent = percent > 0 ? percent : 0;
        percent = percent < 100 ? percent : 100;

        progressDialog2.setProgress(percent);
        tv_percent.setText(percent + "");
        Log.e("debug", "transfering ui.....     " + updatedCount);
    }




    /**
     * 从assets目录中复制整个文件夹内容
     *
     * @param context  Context
     * @param oldPath  String  assets中的原路径
     * @param newPath  String  复制后的路径
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            // AssetManager.list returns the entries inside a folder. An empty result is taken to
            // mean oldPath is a single file, and the else branch copies it.
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // Each child is copied by recursion, with matching paths built on both sides,
                    // so the folder tree under newPath mirrors the assets tree.
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // Only byteCount bytes are written from each 1024-byte read, so a shorter final
                // read does not write leftover buffer bytes.
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
