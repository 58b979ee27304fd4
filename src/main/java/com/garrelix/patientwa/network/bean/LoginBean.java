package com.garrelix.patientwa.network.bean;

/**
 * Answer of patientLogin: the token and the patient id (ptId).
 */
public class LoginBean {
    /**
     * Nothing in this class assigns these fields, so they keep their defaults (0, null) unless
     * filled from outside.
     */
    private int code;
    private String msg;
    private String token;
    private String ptId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getPtId() {
        return ptId;
    }
}
