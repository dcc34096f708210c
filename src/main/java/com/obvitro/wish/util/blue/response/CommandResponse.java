package com.obvitro.wish.util.blue.response;

/**
 * Watch command replies: values[0] is the Integer flag (122 shutter pressed; 403 with the SDK's response in values[1]).
 */
public interface CommandResponse {
    void onResponseSuccess(Object... values);
}
