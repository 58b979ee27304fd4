package com.garrelix.patientwa.manager;

/**
 * 类型:APP的状态
 */
public class AppStatus {
    /**
     * 正常
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * 回收
     */
    public static final int STATUS_RECYVLE = -1;
}
