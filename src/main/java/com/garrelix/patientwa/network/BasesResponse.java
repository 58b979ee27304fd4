package com.garrelix.patientwa.network;

/**
 * Server answer without a payload; submitPatientCase also gives the order id.
 */
public class BasesResponse {
    private int code;
    private String msg;
    /**
     * Null in every answer that does not carry askOrderId.
     */
    private String askOrderId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAskOrderId() {
        return askOrderId;
    }
}
