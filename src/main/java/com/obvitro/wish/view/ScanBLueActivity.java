/*
 * Scans for BLE devices, lists the named ones, and binds the tapped device through NetWorkManager
 * before connecting to it. startScan clears the device store, then starts both the AirSdk scan and
 * a countdown timer that ends the scan. onFindDevice adds each named device to the store and
 * refreshes the list. A tap stops the scan and calls bindDevice; on success it sets nowDevice and
 * calls refreshBleServiceUUID for that device. The ConnectResponse callbacks then either save the
 * device details and close the screen, or offer a rescan.
 */
package com.obvitro.wish.view;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductNeed.Jinterface.IHardScanCallback;
import com.milink.air.ProductNeed.entity.Device;
import com.umg.library.utils.LogUtil;
import com.umg.library.utils.ToastUtil;
import com.obvitro.wish.R;
import com.obvitro.wish.base.BaseActivity;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.retrofit.NetWorkManager;
import com.obvitro.wish.retrofit.ResultListener;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.MyTimeUtil;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.BleDeviceStore;
import com.obvitro.wish.util.blue.BleManager;
import com.obvitro.wish.util.blue.BlueUtil;
import com.obvitro.wish.util.blue.BluetoothUtils;
import com.obvitro.wish.util.blue.response.ConnectResponse;
import com.obvitro.wish.widgets.dialog.DeviceNoFindDialog;
import com.obvitro.wish.widgets.dialog.ReminderDialog;
import com.obvitro.wish.widgets.dialog.ScanBlueDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScanBLueActivity extends BaseActivity implements View.OnClickListener, ScanAdapter.ScanListener,
        IHardScanCallback, ScanBlueDialog.ScanBlueListener,ConnectResponse {
    private ScanAdapter adapter;
    private ScanBlueDialog scanBlueDialog;
    private DeviceNoFindDialog deviceNoFindDialog;
    private BleDeviceStore bleDeviceStore;
    /**
     * This reference is reassigned in startScan and onFindDevice to the store's current list, and
     * the adapter receives it through setData.
     */
    private volatile List<Device> bleDevices = new ArrayList<>();
    /**
     * Set only after a successful bind. While it is non-null, OnConnectBlue ignores taps.
     * onConnectSuccess saves this device's details, and onConnectOutTime retries with it.
     */
    private Device nowDevice = null;
    private ReminderDialog failConnectDialog;
    /**
     * startScan resets this to 12. The timer task subtracts one per run, starting at 500 ms and
     * then every 1000 ms. It therefore reaches 0 on the twelfth run, at 500 + 11 × 1000 = 11500
     * ms, and the scan stops there.
     */
    private int scanLenth = 15;
    private Timer scanTimer;
    private TimerTask scanTimerTask;
    /**
     * True while the countdown task is scheduled. onFindDevice also uses it to decide whether it
     * may hide the not-found dialog.
     */
    private boolean isScan;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_scanblue;
    }

    @Override
    protected void initView() {
        bleDeviceStore = new BleDeviceStore();
        AppCompatButton btn_refresh = findView(R.id.btn_refresh);

        RecyclerView recyclerView = findView(R.id.recycler_san);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new ScanAdapter(this);
        adapter.setScanListener(this);
        recyclerView.setAdapter(adapter);
        scanBlueDialog = new ScanBlueDialog(this);
        deviceNoFindDialog = new DeviceNoFindDialog(this);
        scanBlueDialog.setScanBlueListener(this);
        btn_refresh.setOnClickListener(this);
        findView(R.id.tv_title_left_menu).setOnClickListener(this);
        // This activity receives both scan results and connection outcomes. onDestroy removes the
        // scan callback.
        AirSdk.getInstance().setHardScanCallback(this);
        BleManager.getInstance().registerConnectResponse(this);
        // The retry dialog is built once and reused on every failed connection. Its OK button
        // starts a fresh scan.
        failConnectDialog = new ReminderDialog(this)
                .setMsg(getString(R.string.text_connect_fail_re))
                .setOkListener(reminderDialog -> {
                    reminderDialog.hide();
                    startScan();
                })
                .setCancelListener(ReminderDialog::hide);
        // On a device without BLE, no scan starts, and the dialog's OK button closes the screen.
        if (!BluetoothUtils.isBleSupported()) {
            new ReminderDialog(this)
                    .setMsg(getString(R.string.text_unsupport_blue))
                    .setOkListener(reminderDialog -> {
                        reminderDialog.hide();
                        finish();
                    })
                    .show();
            return;
        }

        // Bluetooth is turned on first, and the scan is posted one second later. The progress
        // dialog shows in the meantime.
        if (!BluetoothUtils.isBleEnable()) {
            scanBlueDialog.show(0);
            BluetoothUtils.openBluetooth();
            BluetoothUtils.getHandler().postDelayed(this::startScan, 1000);
        } else {
            startScan();
        }


    }

    @Override
    protected void initData() {
        // The alarm table is seeded only when it is empty: five default rows with fixed ids 0 to
        // 4. Because insertOrReplace keys on these ids, running the seeding again would overwrite
        // the rows rather than duplicate them.
        List<UMGTimeAlarm> alarmList=DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().loadAll();

        if(alarmList.size()==0){
            UMGTimeAlarm timeAlarm0=new UMGTimeAlarm(0L,"09:00","每天",""
                    , false,1, System.currentTimeMillis(),127);
            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(timeAlarm0);
            UMGTimeAlarm timeAlarm1=new UMGTimeAlarm(1L,"09:00","每天",""
                    , false,1, System.currentTimeMillis(),127);

            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(timeAlarm1);
            UMGTimeAlarm timeAlarm2=new UMGTimeAlarm(2L,"09:00","每天",""
                    , false,1, System.currentTimeMillis(),127);
            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(timeAlarm2);
            UMGTimeAlarm timeAlarm3=new UMGTimeAlarm(3L,"09:00","每天",""
                    , false,1, System.currentTimeMillis(),127);
            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(timeAlarm3);
            UMGTimeAlarm timeAlarm4=new UMGTimeAlarm(4L,"09:00","每天",""
                    , false,1, System.currentTimeMillis(),127);
            DBHelper.getInstance().getDaoSession().getUMGTimeAlarmDao().insertOrReplace(timeAlarm4);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped and the scan callback removed, so results no longer reach this
        // destroyed activity.
        AirSdk.getInstance().stopScan();
        AirSdk.getInstance().removeHardScanCallback(this);
    }

    private void startScan() {
        // Clears the devices found so far and the previous choice. The empty list is shown, the
        // countdown is reset, and then both the timer and the SDK scan start.
        bleDevices.clear();
        if (bleDeviceStore != null) {
            bleDeviceStore.clear();
        }
        nowDevice = null;
        bleDevices = bleDeviceStore.getDeviceList();
        adapter.setData(bleDevices);
        scanLenth = 12;
        scanStartTimer();
        AirSdk.getInstance().startScan();
        scanBlueDialog.show(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                startScan();
                break;
            case R.id.tv_title_left_menu://返回
                finish();
                break;
        }
    }

    @Override
    public void OnConnectBlue(Device device) {
        // Taps are ignored once a device has been bound. The scan is stopped before binding, so
        // new results do not redraw the list during the request.
        if (nowDevice == null) {
            LogUtil.e("OnConnectBlue()");
            scanStopTimer();
            scanBlueDialog.show(1);
            bindDevice(device);
        }
    }


    @Override
    public void OnStopScan() {
        LogUtil.e("OnStopScan()");
        scanStopTimer();
        finish();
    }

    @Override
    public void onConnectSuccess() {
        // Connection callbacks can still arrive after finish() has begun. This check keeps them
        // from touching dialogs on a closing screen.
        if (isFinishing()) {
            return;
        }
        scanBlueDialog.hide();
        if (nowDevice != null) {
            // Address, name and factory name are saved only if a bound device is held.
            SPCommonSettings.newInstance().setAddress(nowDevice.getDeviceAddr());
            SPCommonSettings.newInstance().setBlueName(nowDevice.getDeviceName());
            SPCommonSettings.newInstance().setFactoryName(nowDevice.getFactoryName());
        }
        finish();
    }

    @Override
    public void onConnectFail() {
        if (isFinishing()) {
            return;
        }
        // nowDevice is cleared so that a later tap can bind again. The retry dialog's OK button
        // runs startScan.
        AirSdk.getInstance().disconnect();
        nowDevice = null;
        scanBlueDialog.hide();
        failConnectDialog.show();
    }

    @Override
    public void onConnectOutTime() {
        if (isFinishing()) {
            return;
        }
        // On timeout, the same refreshBleServiceUUID call that bindDevice made is repeated for the
        // device still held.
        if (nowDevice != null) {
            AirSdk.getInstance().refreshBleServiceUUID(nowDevice.getFactoryName(), nowDevice.getDeviceName(),
                    nowDevice.getDeviceAddr(), getApplicationContext(), true);
        }
    }

    @Override
    public void onFindDevice(BluetoothDevice device, int rssi, String factoryNameByUUID, byte[] scanRecord) {
        // The substring needs a hex string of at least 28 characters, that is, at least 14 bytes
        // of scan record. A shorter record throws before any check runs.
        String scanRecordHex = BlueUtil.byteArrHexToString(scanRecord);
        String filterType = scanRecordHex.substring(26, 28);

        // Devices with an empty or missing name are skipped entirely.
        if (!TextUtils.isEmpty(device.getName())) {
            scanBlueDialog.hide();

            String address = SPCommonSettings.newInstance().getAddress();
            LogUtil.e(address + " ====> " + new Gson().toJson(bleDevices));
            // Each listed device is compared with the stored address. A mismatch shows the
            // not-found dialog, and a match hides it only while isScan is true. Example: stored
            // address A, list [B, A]. B shows the dialog, then A hides it during a scan. An empty
            // list changes nothing.
            if (!address.isEmpty()) {
                for (int i = 0; i < bleDevices.size(); i++) {
                    LogUtil.e("for" + bleDevices.get(i).deviceAddr);
                    if (!bleDevices.get(i).deviceAddr.equals(address)) {
                        if (!deviceNoFindDialog.isShowing()) {
                            LogUtil.e("deviceNoFindDialog" + bleDevices.get(i).deviceAddr);
                            deviceNoFindDialog.show();
                        }
                    } else {
                        if (isScan) {
                            deviceNoFindDialog.hide();
                        }
                    }
                }
            }

            // The device is added to the store and the list is re-read from it. The adapter then
            // copies the result through setData.
            bleDeviceStore.addDevice(new Device(factoryNameByUUID, device.getName(), device.getAddress(), rssi));
            bleDevices = bleDeviceStore.getDeviceList();
            adapter.setData(bleDevices);
        }
    }

    private void scanStartTimer() {
        // The task and timer are created lazily because scanStopTimer nulls them. A cancelled
        // Timer or TimerTask cannot be used again.
        if (scanTimerTask == null) {
            scanTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The decrement and the stop both run on the UI thread, in step with the other
                    // UI callbacks.
                    runOnUiThread(() -> {
                        scanLenth--;
                        if (scanLenth == 0) {
                            scanStopTimer();
                        }
                    });
                }
            };

        }
        if (scanTimer == null) {
            scanTimer = new Timer();
        }


        // The guard stops startScan from scheduling the same task twice while a scan is running,
        // which Timer rejects with IllegalStateException.
        if (!isScan) {
            isScan = true;
            scanTimer.schedule(scanTimerTask, 500, 1000);
        }

    }

    /**
     * Runs on the UI thread; the timer task posts its countdown there. The Timer and task are
     * nulled because cancelled ones cannot be scheduled again, so the next scan creates new ones.
     */
    private void scanStopTimer() {
        scanBlueDialog.hide();
        LogUtil.e("scanStopTimer()");
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (scanTimerTask != null) {
            scanTimerTask.cancel();
            scanTimerTask = null;
        }
        // Stopping the SDK scan here means the countdown ending, a tap and the dialog stop all end
        // the scan the same way.
        AirSdk.getInstance().stopScan();
        isScan = false;
    }

    private void bindDevice(Device device) {
        // result[0] carries the response code. For the other codes, result[1], and for 5952 also
        // result[2], carry the message text.
        NetWorkManager.getInstance().bindDevice(this, device.getDeviceAddr(), new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                int code = (int) result[0];
                if (code == 200) {
                    // nowDevice is set only once the bind succeeds, so onConnectSuccess has a
                    // device whose details it can save.
                    nowDevice = device;
                    AirSdk.getInstance().refreshBleServiceUUID(device.getFactoryName(), device.getDeviceName(),
                            device.getDeviceAddr(), getApplicationContext(), true);

                    // If a day string is stored and differs from today's, setChongzhiFlag is
                    // called. If none is stored, today's day is stored instead. If the stored day
                    // matches today's, nothing changes.
                    String flag = SPCommonSettings.newInstance().getCzTime();
                    if (flag != null && !flag.equals("")) {
                        if (!flag.equals(MyTimeUtil.getDayTime())) {
                            SPCommonSettings.newInstance().setChongzhiFlag();
                        }
                    } else {
                        SPCommonSettings.newInstance().setCzTime(MyTimeUtil.getDayTime());
                    }
                } else if (code == 5952) {
                    // For code 5952, the dialog text joins result[1] and result[2]. The other
                    // listed codes show result[1] alone.
                    scanBlueDialog.hide();
                    String msg = (String) result[1] + (String) result[2];
                    openDialog(msg, 5952);
                } else if (code == 5211) {
                    scanBlueDialog.hide();
                    String msg = (String) result[1];
                    openDialog(msg, 5211);
                } else if (code == 5500) {
                    scanBlueDialog.hide();
                    String msg = (String) result[1];
                    openDialog(msg, 5500);
                } else if (code == 5953) {
                    scanBlueDialog.hide();
                    String msg = (String) result[1];
                    openDialog(msg, 5953);
                }

            }

            @Override
            public void onError(String msg) {
                // The request failed, so the progress dialog is hidden and the error text is shown
                // as a toast. nowDevice stays null, so the list remains tappable.
                scanBlueDialog.hide();
                ToastUtil.getInstance(ScanBLueActivity.this).showShort(msg);
            }
        });
    }

    private void unbindDevice() {
        NetWorkManager.getInstance().unbindDevice(this, new ResultListener() {
            @Override
            public void onSuccess(Object... result) {
                // result[0] is a boolean success flag. Only true starts a fresh scan; false does
                // nothing.
                boolean isSuccess = (boolean) result[0];
                if (isSuccess) {
                    startScan();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance(ScanBLueActivity.this).showShort(msg);
            }
        });
    }

    private void openDialog(String msg, int type) {
        new ReminderDialog(this)
                .setMsg(msg).setOkListener(new ReminderDialog.OnReminderClickListener() {
            @Override
            public void onClick(ReminderDialog reminderDialog) {
                reminderDialog.hide();
                // Only type 5953 unbinds and then rescans. Every other type closes the screen on
                // OK.
                if (type == 5953) {
                    unbindDevice();
                } else {
                    finish();
                }
            }
        })
                .show();
    }
}
