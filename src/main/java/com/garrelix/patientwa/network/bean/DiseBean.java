package com.garrelix.patientwa.network.bean;

/**
 * One diagnosis of a case's diseasesJson.
 */
public class DiseBean {
    /**
     * name is the only field read from each diagnosis.
     */
    private String name;

    public String getName() {
        return name;
    }
}
