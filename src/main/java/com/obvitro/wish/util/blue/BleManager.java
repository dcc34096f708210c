/*
 * Acts as the single hub between the app and the AirSdk wearable SDK. One SimpleDeviceCallback is
 * attached in init and removed in destroy. It receives the SDK events and routes each one by its
 * integer flag to whichever listener is registered for that kind of data. Each listener slot holds
 * at most one object and is replaced or cleared through the register and unRegister methods.
 * Alongside this the class keeps the NTConfig cache, a MusicPlay instance driven by device button
 * events, a periodic step-sync timer, reconnection from stored device settings, and hanging up
 * calls.
 */
package com.obvitro.wish.util.blue;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.android.internal.telephony.ITelephony;
import com.google.gson.Gson;
import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductNeed.Jinterface.SimpleDeviceCallback;
import com.milink.air.ProductNeed.entity.TempStatus;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.UMGConnectHistory;
import com.obvitro.wish.retrofit.netBean.NTConfig;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.MusicPlay;
import com.obvitro.wish.util.ResourceHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.response.CommandResponse;
import com.obvitro.wish.util.blue.response.ConnectResponse;
import com.obvitro.wish.util.blue.response.FirmwareResponse;
import com.obvitro.wish.util.blue.response.FirmwareUpateResponse;
import com.obvitro.wish.util.blue.response.HeartRateResponse;
import com.obvitro.wish.util.blue.response.SleepResponse;
import com.obvitro.wish.util.blue.response.StepNowResponse;
import com.obvitro.wish.util.blue.response.StepResponse;
import com.obvitro.wish.util.blue.response.SynResponse;
import com.obvitro.wish.util.blue.response.TempResponse;
import com.obvitro.wish.util.blue.response.TransferResponse;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BleManager {
    private NTConfig ntConfig;
    //音乐播放器
    private MusicPlay musicPlay;
    private static final int MESSAGE_KEY_UPGRADE_UI = 1000011;
    private static final int MESSAGE_KEY_UPGRADE_LANGUAGE = 1000012;

    /**
     * Shared instance, created lazily by getInstance; the callback paths reach it again through
     * getInstance.
     */
    private static BleManager bleManager;

    /**
     * Creates the instance on first call, checking for null again inside the class lock so two
     * threads that both pass the outer check do not each build one.
     */
    public static BleManager getInstance() {
        if (bleManager == null) {
            synchronized (BleManager.class) {
                if (bleManager == null) {
                    bleManager = new BleManager();
                }
            }
        }
        return bleManager;
    }

    public MusicPlay getMusicPlay() {
        return musicPlay;
    }

    /**
     * Returns the cached config, filling it on first use by parsing the JSON kept in
     * SPCommonSettings with Gson. If nothing is cached and the stored string is empty, it returns
     * null and tries to parse again on the next call.
     */
    public NTConfig getNtConfig() {
        //为空时从保存的json数据解析
        if (ntConfig == null && SPCommonSettings.newInstance().getNTConfigJson().length() > 0) {
            ntConfig = new Gson().fromJson(SPCommonSettings.newInstance().getNTConfigJson(), NTConfig.class);
        }
        return ntConfig;
    }

    /**
     * Only the in-memory value changes; the stored JSON that getNtConfig reads is not written
     * here.
     */
    public void setNtConfig(NTConfig ntConfig) {
        this.ntConfig = ntConfig;
    }

    // 软件连接接口回调返回
    private SimpleDeviceCallback connectDeviceCallback = new SimpleDeviceCallback() {
        @Override
        public void onCallbackResult(int flag, boolean result, Object response) {
            super.onCallbackResult(flag, result, response);
            // The connection branches also require a registered connectResponse. If it is null, a
            // connect event matches no branch, so none of the device settings below are sent and
            // no history row is written.
            if (flag == 20 && connectResponse != null) {
                //连接成功
                connectResponse.onConnectSuccess();
                // Once connected, this calls startAncsStatus and turns on automatic health tests
                // and automatic temperature reading on the device, then records the outcome with
                // the current time in the connection history table.
                AirSdk.getInstance().startAncsStatus(true);
                AirSdk.getInstance().setAutoHealthTest(true);
                AirSdk.getInstance().setAutoTemperatureStatus(true);
                DBHelper.getInstance().getDaoSession().getUMGConnectHistoryDao().insertOrReplace(new UMGConnectHistory(System.currentTimeMillis(), "连接成功"));
                // Checks the SDK connection again before syncing. The BleSynService instance, when
                // one exists, becomes the sync listener, so it receives the onSync calls made in
                // the flag 4, 204 and 14 branches.
                if (AirSdk.getInstance().isDevConnected()) {
                    BleSynService bleSynService = BleSynService.getInstance();
                    if (bleSynService != null) {
                        BleManager.getInstance().registerSynResponse(bleSynService);
                    }
                    AirSdk.getInstance().syncSleepData(0);//睡眠
                    AirSdk.getInstance().syncLatestBodyTemperature(0);//同步温度
                    AirSdk.getInstance().syncHeartRateData(0);//心率
                }

            } else if (flag == 19 && connectResponse != null) {
                //连接失败
                connectResponse.onConnectFail();
                DBHelper.getInstance().getDaoSession().getUMGConnectHistoryDao().insertOrReplace(new UMGConnectHistory(System.currentTimeMillis(), "连接失败"));
            } else if (flag == 21 && connectResponse != null) {
                //连接超时
                connectResponse.onConnectOutTime();
                DBHelper.getInstance().getDaoSession().getUMGConnectHistoryDao().insertOrReplace(new UMGConnectHistory(System.currentTimeMillis(), "连接超时"));
            } else if (flag == 403 && commandResponse != null) {
                commandResponse.onResponseSuccess(403, response);
            } else if (flag == 109 && firmwareResponse != null) {
                firmwareResponse.onFirmwareSuccess(109, response);
            } else if (flag == 122) {
                if (commandResponse != null) commandResponse.onResponseSuccess(122);
            } else if (flag == 111) {
                //文件传输完成
                if (transferResponse != null) transferResponse.onFinishTransfer();
                LogUtil.e("文件  传输完成");
            } else if (flag == 114) {
                //文件开始传输中
                if (transferResponse != null) transferResponse.onStartTransfer();
                LogUtil.e("文件 开始传输中");
            } else if (flag == 113) {
                //数据传输中
                if (transferResponse != null)
                    transferResponse.onTransing();
                LogUtil.e("文件 传输中");
            } else if (flag == 2) {
                if (stepResponse != null) stepResponse.onSyncStep();
            } else if (flag == 14) {
                if (heartRateResponse != null) {
                    heartRateResponse.onSyncHeartRate();
                }
                if (synResponse != null)
                    synResponse.onSyncHeartRate();
            } else if (flag == 4) {
                //接收睡眠数据
                if (sleepResponse != null)
                    sleepResponse.onSyncSleepResponse();
                if (synResponse != null)
                    synResponse.onSyncSleepResponse();
            } else if (flag == 204) {
                if (tempResponse != null) tempResponse.onSyncTemp();
                if (synResponse != null)
                    synResponse.onSyncTemp();
            } else if (flag == 318) {
                //返回测量温度数据.
                if (tempResponse != null) {
                    // The SDK must pass a TempStatus with this flag, because the cast assumes that
                    // type.
                    TempStatus tempStatus = (TempStatus) response;
                    //温度测量中，-273.15表示无效值
                    if (tempStatus.bodyTemperature == -273.15f) {
                        tempResponse.onTemp(0);
                    } else {
                        tempResponse.onTemp(tempStatus.bodyTemperature);
                    }
                    // A downTime of 0 ends the measurement, so the last reading is delivered
                    // twice: once through onTemp and once through onFinishTemp.
                    if (tempStatus.downTime == 0) {
                        //测量结束
                        tempResponse.onFinishTemp(tempStatus.bodyTemperature == -273.15f ? 0 : tempStatus.bodyTemperature);
                    }
                    LogUtil.e("downTime:" + tempStatus.downTime +
                            "   " + tempStatus.bodyTemperature
                    );
                }

            } else if (flag == 316 && tempResponse != null) {
                tempResponse.onTempHigh();
                LogUtil.e("温度过高...\n");
            } else if (flag == 210) {
                //OTA升级进度回调
                if (firmwareUpateResponse != null) {
                    // Progress arrives as an Integer in response and is unboxed here.
                    firmwareUpateResponse.onUpgradeProgress((Integer) response);
                }
            } else if (flag == 211) {
                LogUtil.e("Firmware_Server_Status:" + response.toString());
            } else if (flag == 212) {
                // Flags 212, 213, 214 and 216 all end in onUpgradeFail, while 211 and 215 are only
                // logged, so a listener cannot tell the failing flags apart.
                if (firmwareUpateResponse != null) {
                    firmwareUpateResponse.onUpgradeFail();
                }
            } else if (flag == 213) {
                if (firmwareUpateResponse != null) {
                    firmwareUpateResponse.onUpgradeFail();
                }
            } else if (flag == 214) {
                if (firmwareUpateResponse != null) {
                    firmwareUpateResponse.onUpgradeFail();
                }
            } else if (flag == 215) {
                LogUtil.e("Firmware_Start_Upgrade:");
            } else if (flag == 216) {
                if (firmwareUpateResponse != null) {
                    firmwareUpateResponse.onUpgradeFail();
                }
            } else if (flag == 120) {
                // Device button code carried in response: 1 toggles play and pause, 2 goes to the
                // previous track and 3 to the next; other values are ignored. getMusicPlay returns
                // null until init has run.
                Integer musicStatus = (Integer) response;
                if (musicStatus == 1) {
                    BleManager.getInstance().getMusicPlay().controllerStartAndStop();
                } else if (musicStatus == 2) {
                    BleManager.getInstance().getMusicPlay().lastMusic();
                } else if (musicStatus == 3) {
                    BleManager.getInstance().getMusicPlay().nextMusic();
                }
            } else if (flag == 409) {
                LogUtil.e("tester  设置消息通知状态失败");
            } else if (flag == 408) {
                LogUtil.e("tester  设置消息通知状态成功");
            }
            // Every flag, handled or not, is logged.
            LogUtil.e("onCallbackResult:" + flag);
        }

        @Override
        public void onStepChanged(int totalSteps, float calorie, int mill_miles, boolean isRespond) {
            // Live step totals go straight to the listener; the isRespond argument is not used.
            if (stepNowResponse != null) {
                stepNowResponse.onNowStepResponse(totalSteps, calorie, mill_miles);
            }
        }

        @Override
        public void onSleepChanged(int deepSleep, int lightSleep, int sober, int[] deepSleepTimes, int[] lightSleepTimes, int[] soberTimes) {
            // Sleep changes are only logged; the per-period arrays are not passed on.
            LogUtil.e("睡眠：" + deepSleep + "  :" + lightSleep + "  ：" + sober);
        }

        @Override
        public void onHeartRateChanged(int heartRate, int isComplete) {
            if (heartRateResponse != null) {
                // isFinish alternates across consecutive readings whose isComplete is 5 or 1. The
                // first reports onFinishHeartRate and sets the flag, and the next reports a plain
                // onHeartRate and clears it. Any other isComplete clears it. Example: isComplete
                // values 3, 1, 1 yield onHeartRate, onFinishHeartRate, onHeartRate.
                if (isComplete == 5 || isComplete == 1) {
                    if (isFinish) {
                        isFinish = false;
                        heartRateResponse.onHeartRate(heartRate);
                    } else {
                        heartRateResponse.onFinishHeartRate(heartRate);
                        isFinish = true;
                    }
                } else {
                    isFinish = false;
                    heartRateResponse.onHeartRate(heartRate);
                }
            }
            LogUtil.e("onHeartRateChanged:" + heartRate);
        }
    };

    /**
     * Listener slots, one object each; the SDK callback reads them, and each register call
     * replaces the previous holder.
     */
    private StepNowResponse stepNowResponse;
    private ConnectResponse connectResponse;
    private CommandResponse commandResponse;
    private FirmwareResponse firmwareResponse;
    private TransferResponse transferResponse;
    private StepResponse stepResponse;
    private SynResponse synResponse;
    private HeartRateResponse heartRateResponse;
    private TempResponse tempResponse;
    private SleepResponse sleepResponse;
    private FirmwareUpateResponse firmwareUpateResponse;
    /**
     * Used only by onHeartRateChanged; false until the first completed heart-rate reading.
     */
    private boolean isFinish;

    /**
     * Must run before SDK events are expected. It attaches the callback and creates the MusicPlay
     * used by the button events in the flag 120 branch.
     */
    public void init() {
        AirSdk.getInstance().setHardSdkCallback(connectDeviceCallback);
        musicPlay = new MusicPlay(App.getInstance());
    }

    /**
     * Detaches the same callback object; the listener fields and the step timer are left as they
     * are.
     */
    public void destroy() {
        AirSdk.getInstance().removeHardSdkCallback(connectDeviceCallback);
    }

    /**
     * 重新连接蓝牙
     */
    public void reConnectBle() {
        // All three stored values are trimmed and must be non-empty; otherwise no reconnection is
        // attempted and nothing is reported.
        String address = SPCommonSettings.newInstance().getAddress().trim();
        String factory = SPCommonSettings.newInstance().getFactoryName().trim();
        String bleName = SPCommonSettings.newInstance().getBlueName().trim();
        if (factory.length() > 0 && bleName.length() > 0 && address.length() > 0) {
            AirSdk.getInstance().refreshBleServiceUUID(factory, bleName, address, App.getInstance().getApplicationContext(), true);
        }
    }

    //挂断来电
    public void endCall() {
        //9.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the platform TelecomManager ends the call. Without ANSWER_PHONE_CALLS
            // granted, the user sees a toast and the call continues.
            TelecomManager tm = (TelecomManager) App.getInstance().getSystemService(Context.TELECOM_SERVICE);
            if (tm == null) {
                return;
            }
            if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.getInstance(App.getInstance()).showShort(ResourceHelper.getString(R.string.open_phone));
                return;
            }
            tm.endCall();
        } else {
            //如果是9.0以下
            //步骤一：首先获取TelephonyManager
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Older versions reach ITelephony through reflection on the TelephonyManager's runtime
            // class. Any failure along the way, such as a missing method or a null service, is
            // caught and only printed.
            Class<?> c = null;
            try {
                c = Class.forName(telephonyManager.getClass().getName());
                //步骤二：获取未公开的getITelephony()方法
                Method getITelephonyMethod = c.getDeclaredMethod("getITelephony");
                //步骤三：由于为私有方法，需要将他的访问权限修改为可访问
                getITelephonyMethod.setAccessible(true);
                //步骤四：调用getITelephony将返回ITelephony对象
                ITelephony iTelephony = (ITelephony) getITelephonyMethod.invoke(telephonyManager);
                //步骤五：将获得的ITelephony对象，调用endCall()方法，结束通话
                ITelephony.class.getMethod("endCall").invoke(iTelephony);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //同步步数的定时器
    private Timer stepTimer;
    private TimerTask stepTimerTask;
    /**
     * Guards against scheduling the same task twice, which Timer rejects with an exception.
     */
    private boolean isRuning;
    /**
     * Public, so other code can change the countdown; the task restores it to 40 after each sync.
     */
    public int stepRecLen = 40;

    /**
     * The task ticks once a second after a one-second delay. stepRecLen counts down from 40, so a
     * step sync is requested about every 40 seconds, and only while the device is connected.
     */
    public void stepStartTimer() {
        if (stepTimerTask == null)
            stepTimerTask = new TimerTask() {
                @Override
                public void run() {
                    stepRecLen--;
                    LogUtil.e("倒计时同步" + stepRecLen);
                    // The countdown resets to 40 even when the device is disconnected, so a
                    // skipped sync waits a full period.
                    if (stepRecLen == 0) {
                        if (AirSdk.getInstance().isDevConnected()) {
                            AirSdk.getInstance().syncStepData(0);
                        }
                        stepRecLen = 40;
                    }
                }
            };
        if (stepTimer == null) stepTimer = new Timer();
        if (!isRuning) {
            isRuning = true;
            stepTimer.schedule(stepTimerTask, 1000, 1000);
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and the
     * next stepStartTimer builds fresh ones.
     */
    public void stepStopTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer = null;
        }
        if (stepTimerTask != null) {
            stepTimerTask.cancel();
            stepTimerTask = null;
        }
        isRuning = false;
    }

    public void registerConnectResponse(ConnectResponse response) {
        this.connectResponse = response;
    }

    public void registerCommandResponse(CommandResponse response) {
        this.commandResponse = response;
    }

    public void registerFirmwareResponse(FirmwareResponse response) {
        this.firmwareResponse = response;
    }

    public void registerTransferResponse(TransferResponse response) {
        this.transferResponse = response;
    }

    /**
     * 注册实时的步数，距离，卡路里
     */
    public void registerStepNowResponse(StepNowResponse response) {
        this.stepNowResponse = response;
    }

    /**
     * 注册同步步数的数据
     */
    public void registerStepResponse(StepResponse stepResponse) {
        this.stepResponse = stepResponse;
    }

    /**
     * After clearing, flag 2 events no longer reach the old listener.
     */
    public void unRegisterStepResponse() {
        this.stepResponse = null;
    }

    /**
     * The connect-success branch also sets this to BleSynService, replacing any listener
     * registered here.
     */
    public void registerSynResponse(SynResponse synResponse) {
        this.synResponse = synResponse;
    }

    public void unRegisterSynResponse() {
        this.synResponse = null;
    }


    /**
     * 注册同步心率数据
     */
    public void registerHeartRateResponse(HeartRateResponse heartRateResponse) {
        this.heartRateResponse = heartRateResponse;
    }

    public void unRegisterHeartRateResponse() {
        this.heartRateResponse = null;
    }


    /**
     * 同步体温数据 注册
     */
    public void registerTempResponse(TempResponse tempResponse) {
        this.tempResponse = tempResponse;
    }

    public void unRegisterTempResponse() {
        this.tempResponse = null;
    }

    public void unRegisterSleepResponse() {
        this.sleepResponse = null;
    }

    /**
     * 同步睡眠数据
     */
    public void registerSleepResponse(SleepResponse sleepResponse) {
        this.sleepResponse = sleepResponse;
    }

    /**
     * ota升级的监听接口
     */
    public void registerFirmwareUpateResponse(FirmwareUpateResponse response) {
        // This listener receives progress from flag 210 and failures from flags 212, 213, 214 and
        // 216.
        this.firmwareUpateResponse = response;
    }


}
