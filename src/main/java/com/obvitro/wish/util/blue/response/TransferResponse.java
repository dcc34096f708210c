package com.obvitro.wish.util.blue.response;

/**
 * File transfer to the watch: started (flag 114), one file sent (113), finished (111).
 */
public interface TransferResponse {
    void onStartTransfer();

    void onTransing();

    void onFinishTransfer();
}
