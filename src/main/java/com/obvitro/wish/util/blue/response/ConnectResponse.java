package com.obvitro.wish.util.blue.response;

/**
 * Connect result of the watch (flags 20, 19 and 21), registered through BleManager.registerConnectResponse.
 */
public interface ConnectResponse {
    void onConnectSuccess();

    void onConnectFail();

    void onConnectOutTime();
}
