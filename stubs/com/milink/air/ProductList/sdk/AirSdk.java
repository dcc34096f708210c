// Stand-in for a device SDK: connects to the one SimulatedWatch, answers from its readings and calls back later on the main looper.
package com.milink.air.ProductList.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milink.air.ProductNeed.Jinterface.IHardScanCallback;
import com.milink.air.ProductNeed.Jinterface.SimpleDeviceCallback;
import com.milink.air.ProductNeed.entity.Clock;
import com.milink.air.ProductNeed.entity.HeartRateModel;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.milink.air.ProductNeed.entity.StepInfos;
import com.milink.air.ProductNeed.entity.TempModel;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AirSdk {
    private static AirSdk instance;
    private volatile SimpleDeviceCallback deviceCallback;
    private volatile IHardScanCallback scanCallback;
    private volatile boolean connected, scanning, measuring;
    private volatile int syncState = -1;

    public static synchronized AirSdk getInstance() {
        if (instance == null) {
            instance = new AirSdk();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void setHardSdkCallback(SimpleDeviceCallback callback) {
        deviceCallback = callback;
    }

    public void removeHardSdkCallback(SimpleDeviceCallback callback) {
        if (deviceCallback == callback) deviceCallback = null;
    }

    public void setHardScanCallback(IHardScanCallback callback) {
        scanCallback = callback;
    }

    public void removeHardScanCallback(IHardScanCallback callback) {
        if (scanCallback == callback) scanCallback = null;
    }

    /** Finds the simulated watch, advertising flags, the heart-rate service (0x180D) and its name in a 31-byte record. */
    public void startScan() {
        scanning = true;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedWatch.address);
        try {
            // Robolectric keeps a remote device's name in its shadow; elsewhere the system names the device
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, SimulatedWatch.name);
        } catch (ReflectiveOperationException ignored) {
        }
        byte[] name = SimulatedWatch.name.getBytes(StandardCharsets.UTF_8);
        byte[] record = ByteBuffer.allocate(31).put(new byte[]{2, 1, 6, 3, 3, 0x0D, 0x18, (byte) (name.length + 1), 9}).put(name).array();
        post(() -> {
            if (scanning && scanCallback != null) scanCallback.onFindDevice(device, SimulatedWatch.rssi, SimulatedWatch.factory, record);
        });
    }

    public void stopScan() {
        scanning = false;
    }

    /** Connects when the address is the simulated watch's (flag 20), else fails (flag 19), SimulatedWatch.connectMillis later. */
    public void refreshBleServiceUUID(String factoryName, String deviceName, String address, Context context, boolean autoReconnect) {
        boolean found = SimulatedWatch.address.equalsIgnoreCase(address);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            connected = found;
            if (deviceCallback != null) deviceCallback.onCallbackResult(found ? 20 : 19, found, null);
        }, SimulatedWatch.connectMillis);
    }

    public void disconnect() {
        connected = false;
        measuring = false;
    }

    public boolean isDevConnected() {
        return connected;
    }

    /** -1 while no file transfer is running. */
    public int getCurrentSyncState() {
        return syncState;
    }

    public void startAncsStatus(boolean on) {
        if (send("startAncsStatus", on)) event(408, true, null);
    }

    public void setAutoHealthTest(boolean on) {
        send("setAutoHealthTest", on);
    }

    public void setAutoTemperatureStatus(boolean on) {
        send("setAutoTemperatureStatus", on);
    }

    public void setScreenOnTime(int seconds) {
        send("setScreenOnTime", seconds);
    }

    public void setTimeUnitAndUserProfile(boolean hour12, boolean metric, int sex, int age, float weight, int height, int systolic, int diastolic, int arg9, int arg10) {
        send("setTimeUnitAndUserProfile", hour12, metric, sex, age, weight, height, systolic, diastolic, arg9, arg10);
    }

    public void setWeatherType(boolean on, int unit) {
        send("setWeatherType", on, unit);
    }

    public void setAlarmList(List<Clock> clocks) {
        send("setAlarmList", new ArrayList<>(clocks));
    }

    public void setSedentaryRemindCommand(int on, int intervalMinutes, int startMinute, int endMinute, int repeat) {
        send("setSedentaryRemindCommand", on, intervalMinutes, startMinute, endMinute, repeat);
    }

    public void switchWatch(int dial) {
        send("switchWatch", dial);
    }

    public void findBand(int mode) {
        send("findBand", mode);
    }

    public void findBattery() {
        send("findBattery");
    }

    public void openTakePhotoFunc(boolean on) {
        send("openTakePhotoFunc", on);
    }

    public void keepTakePhotoState() {
        send("keepTakePhotoState");
    }

    public void syncSleepData(int daysAgo) {
        if (send("syncSleepData", daysAgo)) event(4, true, null);
    }

    public void syncLatestBodyTemperature(int daysAgo) {
        if (send("syncLatestBodyTemperature", daysAgo)) event(204, true, null);
    }

    public void syncHeartRateData(int daysAgo) {
        if (send("syncHeartRateData", daysAgo)) event(14, true, null);
    }

    public void syncStepData(int daysAgo) {
        if (send("syncStepData", daysAgo)) event(2, true, null);
    }

    public SleepModel queryOneDaySleepInfo(String day) {
        SleepModel sleep = SimulatedWatch.sleeps.get(day);
        return sleep != null ? sleep : new SleepModel("", 0, 0, 0, 0, new int[0], new int[0], new int[0]);
    }

    public StepInfos queryOneDayStep(String day) {
        StepInfos steps = SimulatedWatch.steps.get(day);
        return steps != null ? steps : new StepInfos("", 0, 0, 0f, 0, null);
    }

    public List<HeartRateModel> queryOneDayHeartRate(String day) {
        return onDay(SimulatedWatch.heartRates, day);
    }

    public List<HeartRateModel> queryOneDayBP(String day) {
        return onDay(SimulatedWatch.bloodPressures, day);
    }

    public List<HeartRateModel> queryOneDayOxygen(String day) {
        return onDay(SimulatedWatch.oxygens, day);
    }

    /** The samples from the earlier to the later of the two days, both included. */
    public List<TempModel> getBodyTemperature(String day, String otherDay) {
        String from = day.compareTo(otherDay) < 0 ? day : otherDay, to = from.equals(day) ? otherDay : day;
        List<TempModel> list = new ArrayList<>();
        for (TempModel temp : SimulatedWatch.temperatures) {
            String d = temp.getTestMomentTime().substring(0, 10);
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) list.add(temp);
        }
        return list;
    }

    /** Reports SimulatedWatch.measuredHeartRates one by one (status 0), the last as complete (status 1), until stopRateTest. */
    public void startRateTest() {
        if (!send("startRateTest")) return;
        measuring = true;
        List<Integer> rates = new ArrayList<>(SimulatedWatch.measuredHeartRates);
        for (int i = 0; i < rates.size(); i++) {
            int rate = rates.get(i), status = i == rates.size() - 1 ? 1 : 0;
            post(() -> {
                if (measuring && deviceCallback != null) deviceCallback.onHeartRateChanged(rate, status);
            });
        }
    }

    public void stopRateTest() {
        measuring = false;
        send("stopRateTest");
    }

    public void startBloodSugerMeasure() {
        send("startBloodSugerMeasure");
    }

    /** value × 100 */
    public void stopBloodSugerMeasure(int value) {
        send("stopBloodSugerMeasure", value);
    }

    public void startCholesterolMeasure() {
        send("startCholesterolMeasure");
    }

    /** value × 100 */
    public void stopCholesterolMeasure(int value) {
        send("stopCholesterolMeasure", value);
    }

    public void queryFirmVesion() {
        if (send("queryFirmVesion")) event(109, true, SimulatedWatch.firmwareVersion);
    }

    /** Start (215), progress 20..100 % (210), done (211); an unreadable file fails (212). */
    public void startFirmWareUpgrade(File file) {
        if (!send("startFirmWareUpgrade", file)) return;
        if (!keep(file)) {
            event(212, false, null);
            return;
        }
        event(215, true, null);
        for (int percent = 20; percent <= 100; percent += 20) event(210, true, percent);
        event(211, true, "done");
        String name = file.getName();
        if (name.matches("wish_.+\\.bin")) SimulatedWatch.firmwareVersion = name.substring(5, name.length() - 4);
    }

    public void startTransUI(List<File> files) {
        if (send("startTransUI", files)) transfer(files);
    }

    /** The files come as File or as path String. */
    public void startTransLanguage(List<?> files, String language) {
        if (send("startTransLanguage", files, language)) transfer(files);
    }

    /** Keeps each file, then reports start (114), one step per file (113) and the end (111). */
    private void transfer(List<?> files) {
        syncState = 1;
        event(114, true, null);
        for (Object file : files) {
            keep(new File(String.valueOf(file)));
            event(113, true, null);
        }
        post(() -> syncState = -1);
        event(111, true, null);
    }

    private boolean keep(File file) {
        try {
            SimulatedWatch.files.put(file.getName(), Files.readAllBytes(file.toPath()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The connected watch keeps the request in SimulatedWatch.sent; a disconnected one gets nothing. */
    private boolean send(String request, Object... args) {
        if (connected) SimulatedWatch.sent.put(request, args);
        return connected;
    }

    private static List<HeartRateModel> onDay(List<HeartRateModel> samples, String day) {
        List<HeartRateModel> list = new ArrayList<>();
        for (HeartRateModel sample : samples) {
            if (sample.testMomentTime.startsWith(day)) list.add(sample);
        }
        return list;
    }

    void event(int flag, boolean result, Object response) {
        post(() -> {
            if (deviceCallback != null) deviceCallback.onCallbackResult(flag, result, response);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
