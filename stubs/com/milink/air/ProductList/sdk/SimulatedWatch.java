// Stand-in for a device SDK: the one simulated watch that AirSdk finds, the readings it answers with and what the app sent it.
package com.milink.air.ProductList.sdk;

import com.milink.air.ProductNeed.entity.HeartRateModel;
import com.milink.air.ProductNeed.entity.SleepModel;
import com.milink.air.ProductNeed.entity.StepInfos;
import com.milink.air.ProductNeed.entity.TempModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tests and runs give the watch its readings before the app syncs or measures, and read back what the app sent.
 * Times are "yyyy-MM-dd HH:mm:ss", days "yyyy-MM-dd".
 */
public final class SimulatedWatch {
    public static String name = "WISH W1";
    public static String address = "C4:7C:8D:6A:3E:01";
    public static String factory = "wish";
    public static int rssi = -58;
    /** How long a connect takes on the main looper's clock; 0 answers at its next turn. */
    public static long connectMillis;
    /** Answered to queryFirmVesion; a full upgrade with a file "wish_<version>.bin" moves it to that version. */
    public static String firmwareVersion = "1.0.0";

    public static final List<HeartRateModel> heartRates = new CopyOnWriteArrayList<>();
    /** Heart-rate samples of the blood-pressure measurements; the app estimates the pressure from them. */
    public static final List<HeartRateModel> bloodPressures = new CopyOnWriteArrayList<>();
    /** Heart-rate samples of the oxygen measurements; the app estimates the oxygen from them. */
    public static final List<HeartRateModel> oxygens = new CopyOnWriteArrayList<>();
    public static final List<TempModel> temperatures = new CopyOnWriteArrayList<>();
    /** By day. */
    public static final Map<String, StepInfos> steps = new ConcurrentHashMap<>();
    /** By the day on which the night ends. */
    public static final Map<String, SleepModel> sleeps = new ConcurrentHashMap<>();
    /** What a heart-rate test started from the app reports, in order; the last one is the final value. */
    public static final List<Integer> measuredHeartRates = new CopyOnWriteArrayList<>();

    /** The last arguments of each request the watch received, under the AirSdk method's name, e.g. sent.get("setScreenOnTime")[0]. */
    public static final Map<String, Object[]> sent = new ConcurrentHashMap<>();
    /** The content of each file the watch received (UI, dial and language files, firmware), by file name. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** A button pressed on the connected watch: flag 120 with 1 (play or pause), 2 (previous) or 3 (next), or 122 (shutter). */
    public static void press(int flag, Integer value) {
        if (AirSdk.getInstance().isDevConnected()) AirSdk.getInstance().event(flag, true, value);
    }

    /** Forgets every reading and everything sent, and disconnects. */
    public static void reset() {
        AirSdk.getInstance().disconnect();
        connectMillis = 0;
        firmwareVersion = "1.0.0";
        heartRates.clear();
        bloodPressures.clear();
        oxygens.clear();
        temperatures.clear();
        steps.clear();
        sleeps.clear();
        measuredHeartRates.clear();
        sent.clear();
        files.clear();
    }
}
