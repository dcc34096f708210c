package com.obvitro.wish.util.blue.response;

/**
 * Firmware version reply: values[0] is the Integer flag 109 and values[1] the version String.
 */
public interface FirmwareResponse {
    void onFirmwareSuccess(Object... values);
}
