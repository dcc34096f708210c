package com.obvitro.wish.retrofit;

/**
 * The envelope of a backend reply: a result code, the server's message and the payload.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private String localizedMessage;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public T getData() {
        return data;
    }
}
