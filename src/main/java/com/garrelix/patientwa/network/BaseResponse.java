package com.garrelix.patientwa.network;

/**
 * Server answer whose payload is in "data"; code 0 or 200 means success.
 */
public class BaseResponse<T> {
    /**
     * Gson fills these from the JSON keys code and data, so the names must match the server's
     * keys.
     */
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
