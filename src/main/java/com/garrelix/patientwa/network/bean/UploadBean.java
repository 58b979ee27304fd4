package com.garrelix.patientwa.network.bean;

/**
 * Answer of an upload: the URL the file is served at.
 */
public class UploadBean {
    /**
     * Fields stay 0 or null unless filled from outside; nothing here checks url.
     */
    private int code;
    private String msg;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
