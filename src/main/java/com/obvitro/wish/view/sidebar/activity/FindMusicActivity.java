/*
 * Shows a three-column grid of apps gathered by SystemAppUtils and starts the one the user taps.
 * initView first checks the notification-listener permission. Without that permission it opens the
 * permission screen and builds nothing. Otherwise a worker thread loads the app list into allApps
 * and sends message 2 to a main-thread handler, which shows or hides the grid and hands the list
 * to the adapter. Taps come back through OnMiusic, which checks the permission again before
 * starting the chosen app.
 */
package com.obvitro.wish.view.sidebar.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umg.library.utils.APPContextHelper;
import com.umg.library.utils.LogUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.AppInfos;
import com.obvitro.wish.util.PermissionSetting;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SystemAppUtils;
import com.obvitro.wish.view.sidebar.adapter.FindMusicAdapter;

import java.util.List;

public class FindMusicActivity extends BaseActivity implements View.OnClickListener, FindMusicAdapter.MiusicListener{
    private RecyclerView recycler_music;
    private FindMusicAdapter adapter;
    private List<AppInfos> allApps;

    @Override
    protected void initView() {
        // Returning here leaves recycler_music and adapter unset and starts no loader thread.
        if(!PermissionSetting.isNotificationListenerServiceEnabled(this)){
            PermissionSetting.openNotifiPermission(this,ResourceHelper.getString(R.string.music_notification_permission));
            return;
        }
        recycler_music = findView(R.id.recycler_music);
        recycler_music.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_music.setHasFixedSize(true);
        adapter = new FindMusicAdapter(this);
        recycler_music.setAdapter(adapter);
        adapter.setMiusicListener(this);
        findView(R.id.tv_funcation).setOnClickListener(this);
        new TaskThread().start();
    }

    /**
     * Runs the app query off the main thread. allApps is written here and read only when message 2
     * is handled on the main looper.
     */
    class TaskThread extends Thread{
        @Override
        public void run() {
            allApps = SystemAppUtils.getAppInfos(APPContextHelper.getApplicationContext());
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Bound to the main looper so that view and adapter updates run on the UI thread. Only what ==
     * 2, the value TaskThread sends, is handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==2){
                // An empty list makes the grid invisible while keeping its space in the layout.
                // The adapter still receives the empty list.
                if(allApps.size()==0){
                    recycler_music.setVisibility(View.INVISIBLE);
                }else{
                    recycler_music.setVisibility(View.VISIBLE);
                }
                adapter.setData(allApps);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_findmusic;
    }

    @Override
    public void OnMiusic(AppInfos appInfo) {
        if(!PermissionSetting.isNotificationListenerServiceEnabled(this)){
            PermissionSetting.openNotifiPermission(this,ResourceHelper.getString(R.string.music_notification_permission));
            return;
        }
        if (appInfo != null){
            try {
                // Builds an explicit intent from the stored package and class names, and NEW_TASK
                // starts the app in its own task. Any exception while starting it is only logged,
                // and a null appInfo does nothing.
                ComponentName cn = new ComponentName(appInfo.getAppPackage(),appInfo.getAppClass());
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.e("open miusic fail");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_funcation:
                onBackPressed();
                break;
        }
    }
}
