/*
 * Shows a language list and, on selection, sends that language's bundled files to the connected
 * device. `onLanguages` maps a row to an asset folder and code. `changeLanguages` copies assets to
 * external storage, lists the folder and starts `AirSdk.startTransLanguage` on a new thread.
 * `TransferResponse` callbacks update a percentage dialog; finish resets the counters and closes
 * the screen.
 */
package com.obvitro.wish.view.profile.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.LogUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.response.TransferResponse;
import com.obvitro.wish.view.profile.adapter.LanguagesAdapter;
import com.obvitro.wish.widgets.dialog.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LanguagesActivity extends BaseActivity implements View.OnClickListener, LanguagesAdapter.LanguagesListener, TransferResponse {
    private RecyclerView recycler_language;
    private LanguagesAdapter adapter;
    private TextView tv_title;
    /**
     * The progress fields are static, so they are shared by every instance; they are reset in
     * `changeLanguages` and `onFinishTransfer`.
     */
    private static Double progress;
    private static double totalCount = 0;
    /**
     * Kept as doubles so `onTransing` divides without integer truncation.
     */
    private static double updatedCount = 0;
    private ProgressDialog progressDialog;
    @Override
    protected void initView() {
        tv_title = findView(R.id.tv_title);
        recycler_language = findView(R.id.recycler_language);
        recycler_language.setLayoutManager(new LinearLayoutManager(this));
        recycler_language.setHasFixedSize(true);
        adapter =  new LanguagesAdapter(this);
        adapter.setLanguagesListener(this);
        recycler_language.setAdapter(adapter);
        progressDialog = new ProgressDialog(this);
        findView(R.id.tv_back).setOnClickListener(this);
        BleManager.getInstance().registerTransferResponse(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_languages;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLanguages(int position) {
        // Only rows 0, 1 and 2 trigger a transfer, for en, id and mm; any other position does
        // nothing.
        if (position == 0) {
            changeLanguages("language/en", "en");
        }
        if (position == 1) {
            changeLanguages("language/id", "id");
        }
        if (position == 2) {
            changeLanguages("language/mm","mm");
        }

    }

    @Override
    public void onStartTransfer() {
        progressDialog.setText("0%");
        progressDialog.show();
    }

    @Override
    public void onFinishTransfer() {
        progressDialog.setText("100%");
        // Counters are cleared before `finish`, so the next transfer starts from zero even though
        // the fields are static.
        progress = 0.0;
        updatedCount = 0.0;
        totalCount = 0.0;
        progressDialog.hide();
        finish();
    }

    @Override
    public void onTransing() {
        // Example: with `totalCount` 4, the first call gives 1 * 100 / 4 = 25.0, shown as "25%".
        progress = ++updatedCount * 100 / totalCount;
        progressDialog.setText(progress.intValue() + "%");
        progressDialog.show();
        LogUtil.e("传输语言中...");
    }

    private void changeLanguages(String path, String lang) {
        // Proceeds only when a device is connected and `getCurrentSyncState` returns -1; otherwise
        // it only logs and returns.
        if (!AirSdk.getInstance().isDevConnected() ||
                AirSdk.getInstance().getCurrentSyncState() != -1) {
            LogUtil.e("设置失败");
            return;
        }
        // The full `language` asset tree is copied each time, then only the chosen subfolder's
        // direct files are sent.
        copyFilesFassets(getApplicationContext(), "language", getExternalFilesDir("language").getPath());
        List<File> fileList = getFileList(getExternalFilesDir(path).getPath());
        progress = 0.0;
        totalCount = fileList.size();
        updatedCount = 0.0;
        // `fileList` is effectively final, so the lambda can capture it for the worker thread.
        new Thread(() -> AirSdk.getInstance().startTransLanguage(fileList, lang)).start();
        progressDialog.show();

    }

    /**
     * Lists only direct regular files; a missing folder gives an empty list and `totalCount` 0.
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
     * Same recursive asset copy as the language update screen; errors are printed and swallowed.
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
