package com.obvitro.wish.retrofit;

/**
 * The reply of every network call: onSuccess with the call's results, or onError with a message
 * the screen can show. Both arrive on the main thread.
 */
public interface ResultListener {
    void onSuccess(Object... result);

    void onError(String msg);
}
