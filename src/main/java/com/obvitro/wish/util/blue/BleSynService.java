/*
 * Collects health data from a connected wearable through AirSdk, converts it into the app's own
 * records and stores them in the local database. When the service is created and a device is
 * connected, it registers itself with BleManager as the sync callback and asks AirSdk to sync
 * sleep, body temperature and heart rate. Each callback posts work to the BluetoothUtils handler.
 * That work queries today's data, posts a log line through NetWorkManager and writes the converted
 * rows. Blood pressure and blood oxygen are derived from the heart-rate samples together with the
 * stored user profile. Registered listeners are told when a round finishes, and destroying the
 * service starts BleSyncCollectorMonitorService.
 */
package com.obvitro.wish.util.blue;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.util.CollectionUtils;
import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.TimeUtil;
import com.milink.air.ProductNeed.entity.HeartRateModel;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.milink.air.ProductNeed.entity.TempModel;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToolUtil;
import com.walnutin.HeartRateAdditional;
import com.obvitro.wish.bean.UMGBloodOxygen;
import com.obvitro.wish.bean.UMGBloodPressure;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.bean.UMGTemp;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.blue.response.SynResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives SynResponse callbacks only while registered with BleManager, which happens in onCreate
 * and is undone in onDestroy.
 */
public class BleSynService extends Service implements SynResponse {
    /**
     * Profile whose height, weight, sex and birthday feed the blood pressure and oxygen estimates;
     * it is either the first stored user or a built-in fallback.
     */
    private UMGUser umgUser;
    /**
     * Set to the newest created service in onCreate and returned by getInstance; it is null before
     * any service has been created.
     */
    private static BleSynService instance;
    /**
     * False from onCreate until onDestroy sets it to true; the callbacks check it together with
     * the device connection state.
     */
    private boolean isStop;
    /**
     * The setter clears the set before adding, so it holds at most one listener; volatile covers
     * only the field reference, not the set's contents.
     */
    private static volatile Set<BleSynServiceListener> listeners = new LinkedHashSet<>();
    /**
     * Called from success() on the BluetoothUtils handler's thread, not necessarily the main
     * thread.
     */
    public interface BleSynServiceListener {
        void onSynSuccess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("创建服务onCreate");
        instance = this;
        isStop = false;
        // Only the first loaded row is used, even when several users are stored.
        List<UMGUser> all = DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll();
        if (all.size() > 0) {
            umgUser = all.get(0);
        } else {
            // Fallback profile so that the blood pressure and oxygen estimates still have inputs
            // when no user row exists.
            umgUser = new UMGUser(1L, "", "UMG", 0, "1990-01-01", 170, 60f, 10000, "");
        }
        // Registering before the three sync requests lets the responses reach this service's
        // callbacks; if no device is connected, nothing is requested and no callback is expected
        // from this call.
        if (AirSdk.getInstance().isDevConnected()) {
            BleManager.getInstance().registerSynResponse(this);
            AirSdk.getInstance().syncSleepData(0);
            AirSdk.getInstance().syncLatestBodyTemperature(0);
            AirSdk.getInstance().syncHeartRateData(0);
        }
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * May return null if no instance has been created yet.
     */
    public static BleSynService getInstance() {
        return instance;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, the callbacks still run only while a device is reported as connected.
        isStop = true;
        LogUtil.e("创建服务destroy");
        // Unregistering stops further sync callbacks from reaching this destroyed instance.
        BleManager.getInstance().unRegisterSynResponse();
        Intent intent = new Intent(this, BleSyncCollectorMonitorService.class);
        // Any exception from starting the monitor service is logged, so onDestroy still completes.
        try {
            startService(intent);
        } catch (Exception e) {
            LogUtil.e("errro :: " + e);
        }
    }

    @Override
    public void onSyncSleepResponse() {
        // Skipped only when the service has been stopped and no device is connected; either a live
        // service or a connected device is enough to run.
        if (!isStop || AirSdk.getInstance().isDevConnected()) {
            // Work goes onto the BluetoothUtils handler, whose queue runs posted runnables one at
            // a time in posting order.
            BluetoothUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The day is the string ToolUtil.savepublishday produces from the current
                    // time.
                    SleepModel sleepModel = AirSdk.getInstance().queryOneDaySleepInfo(ToolUtil.savepublishday(System.currentTimeMillis()));
                    // A null or empty date means no sleep record for today; only a log line is
                    // sent and nothing is stored.
                    if (!(sleepModel.date != null && sleepModel.date.length() > 0)) {
                        NetWorkManager.getInstance().postAppLog("sleep: -> null");
                        return;
                    }
                    UMGSleep umgSleep = BlueUtil.getUMGSleep(sleepModel);
                    NetWorkManager.getInstance().postAppLog("sleep -> " + umgSleep.toString());
                    // insertOrReplace overwrites a row with the same key, so repeated syncs on one
                    // day update rather than add.
                    DBHelper.getInstance().getDaoSession().getUMGSleepDao().insertOrReplace(umgSleep);
                }
            });
        }
    }

    @Override
    public void onSyncHeartRate() {
        if (!isStop || AirSdk.getInstance().isDevConnected()) {
            BluetoothUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<UMGHeartRate> list = new ArrayList<>();
                    List<HeartRateModel> heartRateModelList = AirSdk.getInstance().queryOneDayHeartRate(ToolUtil.savepublishday(System.currentTimeMillis()));
                    if (heartRateModelList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < heartRateModelList.size(); i++) {
                            stringBuilder.append("[ " + heartRateModelList.get(i).getTestMomentTime() + " : " + heartRateModelList.get(i).getCurrentRate() + " ], ");
                        }
                    }
                    // CollectionUtils.isEmpty is true for both null and empty lists. The log line
                    // reads like "heartRate -> [time:rate][time:rate]".
                    if (!CollectionUtils.isEmpty(heartRateModelList)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < heartRateModelList.size(); i++) {
                            stringBuilder.append("[" + heartRateModelList.get(i).getTestMomentTime() + ":" + heartRateModelList.get(i).currentRate + "]");
                        }
                        NetWorkManager.getInstance().postAppLog("heartRate -> " + stringBuilder.toString());
                    } else {
                        NetWorkManager.getInstance().postAppLog("heartRate -> null");
                    }
                    // Worked example of the filter: a sample at minute 30 gives 30 % 30 = 0 and is
                    // kept, while one at minute 45 gives 15 and is dropped.
                    if (heartRateModelList != null && heartRateModelList.size() > 0) {
                        for (HeartRateModel heartRateModel : heartRateModelList) {
                            // only samples taken on the full or half hour are stored
                            long minutesPastHalfHour = ToolUtil.getMinute(heartRateModel.getTestMomentTime()) % 30;
                            if (minutesPastHalfHour == 0) {
                                list.add(new UMGHeartRate(ToolUtil.getLongMillis(heartRateModel.getTestMomentTime()), heartRateModel.getTestMomentTime(), ToolUtil.getHearttime(heartRateModel.getTestMomentTime()), heartRateModel.getCurrentRate(), false));
                            }
                        }
                        // Writes in one transaction; if every sample is filtered out, the list
                        // passed is empty.
                        DBHelper.getInstance().getDaoSession().getUMGHeartRateDao().insertOrReplaceInTx(list);
                    }
                }
            });
            // Posted after the heart-rate runnable on the same handler, so it runs after that
            // runnable has finished.
            BluetoothUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<UMGBloodPressure> list = new ArrayList<>();
                    // Blood-pressure samples come back as HeartRateModel, and each sample's
                    // currentRate is the input to the estimate below.
                    List<HeartRateModel> bp = AirSdk.getInstance().queryOneDayBP(ToolUtil.savepublishday(System.currentTimeMillis()));
                    if (!CollectionUtils.isEmpty(bp)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < bp.size(); i++) {
                            stringBuilder.append("[" + bp.get(i).getTestMomentTime() + ":" + bp.get(i).currentRate + "]");
                        }
                        NetWorkManager.getInstance().postAppLog("bloodPressure -> " + stringBuilder.toString());
                    } else {
                        NetWorkManager.getInstance().postAppLog("bloodPressure -> null");
                    }
                    if (bp != null && bp.size() > 0) {
                        for (HeartRateModel heartRateModel : bp) {
                            try {
                                // Estimates values from the sample time in stamp/1000 units, the
                                // rate, and the user's height, weight and age; stored sex 0 is
                                // passed as 1 and any other value as 0.
                                HeartRateAdditional hrAdditional = new HeartRateAdditional(
                                        TimeUtil.detaiTimeToStamp(heartRateModel.testMomentTime) / 1000L,
                                        heartRateModel.currentRate,
                                        umgUser.getHeight(),
                                        umgUser.getWeight().intValue(),
                                        umgUser.getSex() == 0 ? 1 : 0,
                                        ToolUtil.getAge(umgUser.getBirthday())
                                );
                                // The estimated diastolic value is passed before the systolic
                                // value.
                                list.add(new UMGBloodPressure(ToolUtil.getLongMillis(heartRateModel.getTestMomentTime()), heartRateModel.getTestMomentTime(),
                                        ToolUtil.getHearttime(heartRateModel.getTestMomentTime()), hrAdditional.get_diastolic_blood_pressure(), hrAdditional.get_systolic_blood_pressure(), false));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        DBHelper.getInstance().getDaoSession().getUMGBloodPressureDao().insertOrReplaceInTx(list);
                    }
                }
            });
            // Queued last of the three, so by the time it calls success() the heart-rate and
            // blood-pressure runnables have already run.
            BluetoothUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<UMGBloodOxygen> list = new ArrayList<>();
                    // Uses the same day string as the other queries. Unlike heart rate, no
                    // half-hour filter is applied here, so every sample is stored.
                    List<HeartRateModel> bloodOxygen = AirSdk.getInstance().queryOneDayOxygen(ToolUtil.savepublishday(System.currentTimeMillis()));
                    if (!CollectionUtils.isEmpty(bloodOxygen)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < bloodOxygen.size(); i++) {
                            stringBuilder.append("[" + bloodOxygen.get(i).getTestMomentTime() + ":" + bloodOxygen.get(i).currentRate + "]");
                        }
                        NetWorkManager.getInstance().postAppLog("bloodOxygen -> " + stringBuilder.toString());
                    } else {
                        NetWorkManager.getInstance().postAppLog("bloodOxygen -> null");
                    }
                    if (bloodOxygen != null && bloodOxygen.size() > 0) {
                        for (HeartRateModel heartRateModel : bloodOxygen) {
                            try {
                                HeartRateAdditional hrAdditional = new HeartRateAdditional(
                                        TimeUtil.detaiTimeToStamp(heartRateModel.testMomentTime) / 1000L,
                                        heartRateModel.currentRate,
                                        umgUser.getHeight(),
                                        umgUser.getWeight().intValue(),
                                        umgUser.getSex() == 0 ? 1 : 0,
                                        ToolUtil.getAge(umgUser.getBirthday())
                                );
                                list.add(new UMGBloodOxygen(ToolUtil.getLongMillis(heartRateModel.getTestMomentTime()), heartRateModel.getTestMomentTime(), ToolUtil.getHearttime(heartRateModel.getTestMomentTime()), hrAdditional.get_blood_oxygen(), false));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        DBHelper.getInstance().getDaoSession().getUMGBloodOxygenDao().insertOrReplaceInTx(list);
                    }
                    // Runs even when no oxygen data came back, so listeners are notified once per
                    // heart-rate response regardless of content.
                    success();
                }
            });
        }
    }

    @Override
    public void onSyncTemp() {
        if (!isStop || AirSdk.getInstance().isDevConnected()) {
            BluetoothUtils.getHandler().post(()-> {
                List<UMGTemp> list = new ArrayList<>();
                // Queries temperatures between today's date string and the date
                // ToolUtil.getLastDay derives from it.
                List<TempModel> bodyTemperature = AirSdk.getInstance().getBodyTemperature(ToolUtil.savepublishday(System.currentTimeMillis()), ToolUtil.getLastDay(ToolUtil.savepublishday(System.currentTimeMillis())));
                if (!CollectionUtils.isEmpty(bodyTemperature)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < bodyTemperature.size(); i++) {
                        stringBuilder.append("[" + bodyTemperature.get(i).getTestMomentTime() + ":" + bodyTemperature.get(i).getTemps() + "]");
                    }
                    NetWorkManager.getInstance().postAppLog("bodyTemperature: -> " + stringBuilder.toString());
                } else {
                    NetWorkManager.getInstance().postAppLog("bodyTemperature: -> null");
                }
                list.clear();
                if (bodyTemperature != null && bodyTemperature.size() > 0) {
                    for (int i = 0; i < bodyTemperature.size(); i++) {
                        TempModel tempModel = bodyTemperature.get(i);
                        // only samples taken on the full or half hour are stored
                        long minutesPastHalfHour = ToolUtil.getMinute(tempModel.getTestMomentTime()) % 30;
                        if (minutesPastHalfHour == 0) {
                            list.add(new UMGTemp(ToolUtil.getLongMillis(tempModel.getTestMomentTime()), tempModel.getTestMomentTime(), ToolUtil.getHearttime(tempModel.getTestMomentTime()), tempModel.getTemps(), false));
                        }
                    }
                    // Rows are keyed by the millisecond time from getLongMillis, so re-syncing the
                    // same half-hour slot replaces that row.
                    DBHelper.getInstance().getDaoSession().getUMGTempDao().insertOrReplaceInTx(list);
                }
                // A second notification point: each temperature response also notifies listeners,
                // so one full round can call onSynSuccess twice.
                success();
            });
        }
    }

    /**
     * Iterates the shared static set on the handler thread, which means the listener's code also
     * runs there.
     */
    private void success() {
        for (BleSynServiceListener bleSynServiceListener : listeners) {
            bleSynServiceListener.onSynSuccess();
        }
    }

    /**
     * Replaces any earlier listener rather than adding one. Callers must pass a non-null listener,
     * because success() calls onSynSuccess on each stored entry.
     */
    public static void setBleSynServiceListener(BleSynServiceListener bleSynServiceListener) {
        if(listeners != null){
            listeners.clear();
            listeners.add(bleSynServiceListener);
        }
    }
}
