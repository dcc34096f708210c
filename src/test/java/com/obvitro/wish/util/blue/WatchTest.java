package com.obvitro.wish.util.blue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.base.App;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.Account;
import server.BackendServer;

/**
 * A signed-in app on a phone with Bluetooth LE switched on, and the backend stand-in. The
 * simulated watch and the watch listeners the screens leave behind are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WatchTest {
    protected BackendServer server;
    protected Account account;
    protected App app;

    @Before
    public void setUpWatch() {
        server = BackendServer.start(0).pointClients();
        account = server.addAccount("ann@example.com", "secret1");
        SPCommonSettings.newInstance().setToken(account.token);
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void tearDownWatch() {
        BleManager ble = BleManager.getInstance();
        ble.registerConnectResponse(null);
        ble.registerCommandResponse(null);
        ble.unRegisterSynResponse();
        ble.unRegisterHeartRateResponse();
        SimulatedWatch.reset();
        server.stop();
    }

    /** Connects the simulated watch, as a tap on the scan screen's row does. */
    protected static void connectWatch() {
        AirSdk.getInstance().refreshBleServiceUUID(SimulatedWatch.factory, SimulatedWatch.name, SimulatedWatch.address,
                RuntimeEnvironment.getApplication(), true);
        idle();
        assertTrue(AirSdk.getInstance().isDevConnected());
    }

    /** The watch as the scan screen stores it once paired. */
    protected static void storeWatch() {
        SPCommonSettings settings = SPCommonSettings.newInstance();
        settings.setAddress(SimulatedWatch.address);
        settings.setBlueName(SimulatedWatch.name);
        settings.setFactoryName(SimulatedWatch.factory);
    }

    /** The stored watch, connected the way the app reconnects at start. */
    protected static void connectStoredWatch() {
        storeWatch();
        BleManager.getInstance().reConnectBle();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(5, condition);
    }

    protected static void waitFor(int seconds, BooleanSupplier condition) {
        try {
            for (int i = 0; i < seconds * 100 && !condition.getAsBoolean(); i++) {
                Thread.sleep(10);
                idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
