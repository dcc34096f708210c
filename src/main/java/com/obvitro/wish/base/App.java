/*
 * Process-wide Application that exposes a static singleton, keeps a static list of open
 * activities, and lazily creates one shared CalendarDao. onCreate stores the instance, initializes
 * the database, the SDK and BLE, and starts two background services. It then makes sure the
 * calendar table is seeded. Static helpers finish the tracked activities, and startLongin and
 * forbidden use them to log the user out and return to WelcomeActivity.
 */
package com.obvitro.wish.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.Utils;
import com.milink.air.ProductList.sdk.AirSdk;
import com.umg.library.utils.APPContextHelper;
import com.umg.library.utils.LogUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.dao.CalendarDao;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.NotificationCollectorMonitorService;
import com.obvitro.wish.util.ProcessUtil;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BleSyncCollectorMonitorService;
import com.obvitro.wish.view.auth.WelcomeActivity;
import com.obvitro.wish.widgets.dialog.ReminderDialog;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    /**
     * Created lazily by addActivity. finishAll, removeBefore and removeActivity use it directly,
     * so addActivity has to run before any of them.
     */
    public static List<AppCompatActivity> activities;
    private static App INSTANCE;
    private CalendarDao calendarDao;
    private String unable;

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public static App getInstance() {
        return INSTANCE;
    }

    public String getUnable() {
        return unable;
    }

    public void setUnable(String unable) {
        this.unable = unable;
    }

    public static void addActivity(AppCompatActivity activity) {


        if (activities == null) {
            activities = new ArrayList<>();
        }

        activities.add(activity);

    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    /**
     * Returns the one shared instance, built on first use here or in onCreate.
     */
    public CalendarDao getCalendarDao(String tableName) {
        if (calendarDao == null)
            calendarDao = new CalendarDao(this);
        return calendarDao;
    }

    // Finishes every tracked activity except the most recently added one.
    public static void removeBefore() {
        if (App.activities.isEmpty()) return;
        try {
            // With the list [A, B, C], C is taken off, B and then A are finished, and the list is
            // rebuilt as [C]. Any exception is printed and the list is left as it was at that
            // moment.
            AppCompatActivity activity = App.activities.remove(App.activities.size() - 1);
            for (int i = App.activities.size() - 1; i >= 0; i--) {
                 App.activities.get(i).finish();
            }
            App.activities.clear();
            App.activities.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialization, so code run during the steps below can already reach the
        // app through getInstance.
        INSTANCE = this;
        try {
            APPContextHelper.setContext(this);

            DBHelper.getInstance().initDB();

            AirSdk.getInstance().init(this);

            BleManager.getInstance().init();
            // Reconnects only when a non-empty token is stored and this is the main process.
            if (SPCommonSettings.newInstance().getToken().length() > 0 && ProcessUtil.isMainProcess(this))
                BleManager.getInstance().reConnectBle();

            //创建通知监听服务
            this.startService(new Intent(this, NotificationCollectorMonitorService.class));
            //ble 通知监听
            this.startService(new Intent(this, BleSyncCollectorMonitorService.class));

            if (Utils.getSDKInt() >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.greyBackground));
            }
        }catch (Exception e){
            // An exception anywhere in the try block skips its remaining steps and logs a fixed
            // message without the exception. The calendar setup below still runs.
            LogUtil.e("------------------------exception-----");
        }


        if (calendarDao == null)
            calendarDao = new CalendarDao(this);
        // Seeds the table only when the "calendarStringDrink" entry is missing, so later launches
        // keep the existing data.
        if (!calendarDao.isDataExist("calendarStringDrink"))
            calendarDao.initTable();


    }

    public static void startLongin(Activity activity) {
        // Clearing the stored token comes first, so the next launch no longer sees a session and
        // onCreate does not reconnect BLE.
        SPCommonSettings.newInstance().setToken("");
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        finishAll();
    }

    public static void forbidden(Activity activity) {
        new ReminderDialog(activity).setTip(ResourceHelper.getString(R.string.text_forbidden))
                .setMsg(ResourceHelper.getString(R.string.text_forbidden_msg))
                .setOkListener(dialog -> {
                    // Hides the dialog and then runs the same logout path as startLongin.
                    dialog.hide();
                    startLongin(activity);
                }).show();
    }

}
