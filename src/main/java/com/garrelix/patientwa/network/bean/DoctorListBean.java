package com.garrelix.patientwa.network.bean;

/**
 * A department; DoctorListActivity puts a "全部" entry with an empty id in front.
 */
public class DoctorListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The setters let an entry such as 全部 be built in code rather than parsed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
