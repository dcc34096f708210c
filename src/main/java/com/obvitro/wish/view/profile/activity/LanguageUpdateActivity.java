/*
 * Copies bundled language files from assets to external storage and streams the set for the user's
 * chosen language to the device. It uses `AirSdk.startTransLanguage` on a worker thread.
 * `TransferResponse` callbacks count finished files to drive a percentage in both the screen and a
 * progress dialog. On finish, a fixed marker string is stored in `SPCommonSettings`. `setStatus`
 * and `initLanguage` compare against that marker, which is what disables later updates.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.widgets.layout.RoundTextView;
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

public class LanguageUpdateActivity extends BaseActivity implements View.OnClickListener,TransferResponse {
    private TextView tv_title,tv_msg,tv_version,tv_percent,tv_version_language;

    private RoundTextView rtv_start;
    private RelativeLayout rl_devicemanage;
    private ImageView iv_startup,iv_fail,iv_uping,iv_upfinish;
    private Animation animation;
    private LinearLayout ll_percent;
    /**
     * Number of regular files found in the chosen language folder, set before the transfer starts;
     * the divisor in `onTransing`.
     */
    private int totalCount;
    /**
     * Incremented once per `onTransing` call and reset to 0 on every start click.
     */
    private int updatedCount;
    private ProgressDialog2 progressDialog2;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_languageupdate;
    }

    @Override
    public void initView() {
        tv_title = findView(R.id.tv_title);
        rtv_start = findView(R.id.rtv_start);
        tv_msg = findView(R.id.tv_msg);
        rl_devicemanage = findView(R.id.rl_devicemanage);
        iv_startup = findView(R.id.iv_startup);
        iv_fail = findView(R.id.iv_fail);
        iv_uping = findView(R.id.iv_uping);
        ll_percent = findView(R.id.ll_percent);
        tv_version = findView(R.id.tv_version);
        tv_percent = findView(R.id.tv_percent);
        iv_upfinish = findView(R.id.iv_upfinish);
        tv_version_language = findView(R.id.tv_version_language);
        animation = AnimationUtils.loadAnimation(this, R.anim.loadview);
        animation.setInterpolator(new LinearInterpolator());
        findView(R.id.tv_back).setOnClickListener(this);
        rtv_start.setOnClickListener(this);
        // Registered here and again in `onResume`, so after returning from another screen the
        // transfer callbacks point back at this activity.
        BleManager.getInstance().registerTransferResponse(this);
       progressDialog2 = new ProgressDialog2(this);
        setStatus();
        initLanguage();
    }

    /**
     * Only the subtitle text changes here; button state is handled by `setStatus`.
     */
    private void initLanguage() {
        if (!"language_update_status_v12_30".equals(SPCommonSettings.newInstance().getLanguageUpdateStatus())) {
            tv_version.setText(ResourceHelper.getString(R.string.text_language_need_update));
        } else {
            tv_version.setText(ResourceHelper.getString(R.string.text_language_no_need_update));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        BleManager.getInstance().registerTransferResponse(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.rtv_start:
                updatedCount=0;
                String status = SPCommonSettings.newInstance().getLanguageUpdateStatus();
                // Starts only when connected and the stored status is not yet the completion
                // marker. Otherwise the click only resets `updatedCount`.
                if (AirSdk.getInstance().isDevConnected()&&!"language_update_status_v12_30".equals(status)) {
                    rl_devicemanage.setVisibility(View.GONE);
                    rtv_start.setEnabled(false);
                    iv_startup.setVisibility(View.GONE);
                    iv_fail.setVisibility(View.GONE);
                    iv_uping.setVisibility(View.VISIBLE);
                    ll_percent.setVisibility(View.VISIBLE);
                    iv_uping.clearAnimation();
                    iv_uping.startAnimation(animation);
                    tv_msg.setText(ResourceHelper.getString(R.string.text_language_updating_phone));
                    progressDialog2.show(ResourceHelper.getString(R.string.language_setting));

                    // Copies the whole `language` asset tree on every start, then lists only the
                    // folder for the chosen language code.
                    String lang = getLanguageString();
                    String defaultLanguagePath ="language/"+ lang;
                    copyFilesFassets(getApplicationContext() , "language", getExternalFilesDir("language").getPath());
                    List<File> fileList = getFileList(getExternalFilesDir(defaultLanguagePath).getPath());
                    // A missing or empty folder gives 0, which `onTransing` treats as 0 percent.
                    totalCount = fileList.size();
                    /** 开启子线程执行"传输语言文件" */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AirSdk.getInstance().startTransLanguage(fileList, lang);
                        }
                    }).start();

                }

                break;
        }
    }

    /**
     * Compares against the same marker as `initLanguage`, so once a transfer has finished the
     * button stays disabled across visits.
     */
    private void setStatus(){
        if (!"language_update_status_v12_30".equals(SPCommonSettings.newInstance().getLanguageUpdateStatus())) {
            rtv_start.setEnabled(true);
            tv_msg.setText(ResourceHelper.getString(R.string.need_update));
        } else {
            rtv_start.setEnabled(false);
            tv_msg.setText(ResourceHelper.getString(R.string.version_uptodate));
        }
    }

    /**
     * Maps the stored setting to a folder and code; 1 to 7 pick zh, en, id, mm, th, vn, kh, and
     * any other value, such as 0, falls back to en.
     */
    private String getLanguageString() {
        int language = SPCommonSettings.newInstance().getLanguages();
        String _lang = "";
        if (language == 1) {
            _lang = "zh";
        } else if (language == 2) {
            _lang = "en";
        } else if (language == 3) {
            _lang = "id";
        } else if (language == 4) {
            _lang = "mm";
        } else if (language == 5) {
            _lang = "th";
        } else if (language == 6) {
            _lang = "vn";
        } else if (language == 7) {
            _lang = "kh";
        } else {
            _lang = "en";
        }
        return _lang;
    }

    @Override
    public void onStartTransfer() {
        Log.e("debug","start transfer language.....");
    }

    @Override
    public void onFinishTransfer() {
        // Forces 100 regardless of how many `onTransing` calls arrived.
        tv_percent.setText(100+"");
        progressDialog2.setProgress(100);
        progressDialog2.hide();
        iv_uping.clearAnimation();
        iv_uping.setVisibility(View.GONE);
        iv_fail.setVisibility(View.GONE);
        rl_devicemanage.setVisibility(View.GONE);
        iv_upfinish.setVisibility(View.VISIBLE);
        tv_msg.setText(ResourceHelper.getString(R.string.text_language_updateok));
        // Written only on finish, so a failed or interrupted transfer leaves the button enabled
        // for another try.
        SPCommonSettings.newInstance().setLanguageUpdateStatus("language_update_status_v12_30");
        Log.e("debug","finish transfer language.....");
    }

    @Override
    public void onTransing() {
        // Example: `totalCount` 8 and the third call give 300 / 8 = 37 in integer math. The result
        // is then clamped to 0..100, so extra callbacks beyond the file count stay at 100.
        int percent = 0;
        ++updatedCount;
        percent = totalCount==0?0:(100 * updatedCount) / totalCount;
        percent = percent > 0 ? percent : 0;
        percent = percent < 100 ? percent : 100;
        tv_percent.setText(percent+"");
        progressDialog2.setProgress(percent);
        Log.e("debug","transfering language.....     "+updatedCount);
    }

    /**
     * Returns only regular files directly inside `strPath`, without recursion; a missing directory
     * makes `listFiles` return null and yields an empty list.
     */
    List<File> getFileList(String strPath) {
        List<File> filelist = new ArrayList<>();
        File dir = new File(strPath);
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    filelist.add(files[i]);
                }
            }
        }
        return filelist;
    }


    /**
     * Recursively mirrors an asset path to `newPath`. A non-empty listing is treated as a
     * directory and recursed into; an empty listing is opened as a single file and copied in
     * 1024-byte chunks.
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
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
