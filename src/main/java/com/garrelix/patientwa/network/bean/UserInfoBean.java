/*
 * Read-only holder of a patient's profile: every field is a string with only a getter, so values
 * are filled from outside and handed back unchanged. It implements Serializable, so the whole
 * object can be put into an Intent or Bundle and passed between screens.
 */
package com.garrelix.patientwa.network.bean;

import java.io.Serializable;

/**
 * The patient's profile and personal data as app/patient/get gives them.
 */
public class UserInfoBean implements Serializable {
    private String headImg;
    private String nickName;
    private String ptDistrict;
    private String ptNo;
    private String ptAge;
    private String ptAddress;
    /**
     * Birthday and age are kept as separate strings; nothing here derives one from the other.
     */
    private String birthday;
    private String idNo;
    private String geName;
    private String insClassName;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPtDistrict() {
        return ptDistrict;
    }

    public String getPtNo() {
        return ptNo;
    }

    public String getPtAge() {
        return ptAge;
    }

    public String getPtAddress() {
        return ptAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getGeName() {
        return geName;
    }

    public String getInsClassName() {
        return insClassName;
    }
}
