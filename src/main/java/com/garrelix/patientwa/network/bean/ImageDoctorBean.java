package com.garrelix.patientwa.network.bean;

/**
 * One picture of a doctor's photo JSON array.
 */
public class ImageDoctorBean {
    /**
     * Gson reads the url key of each element of the array.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
