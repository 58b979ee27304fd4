/*
 * Holds a parsed page of doctors. records has one RecordsBean per doctor, and each doctor has a
 * nested list of services. The nested classes are Serializable, so a doctor together with its
 * services can be put whole into an Intent or Bundle. The outer page class is not Serializable.
 */
package com.garrelix.patientwa.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of doctors; each doctor carries the services (seeMapList) it offers.
 */
public class DoctorListsBean {
    /**
     * Null when the answer has no records key, so callers must check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Serializable so it can travel in an Intent. Every field, including the service list and its
     * elements, must stay Serializable or writing it fails.
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String docName;
        private String titleName;
        private String hospitalName;
        private String deptName;
        private String docContent;
        private String professional;
        private String docPhoto;
        private List<SeeMapListBean> seeMapList;

        public String getId() {
            return id;
        }

        public String getDocName() {
            return docName;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDocContent() {
            return docContent;
        }

        public String getProfessional() {
            return professional;
        }

        public String getDocPhoto() {
            return docPhoto;
        }

        public List<SeeMapListBean> getSeeMapList() {
            return seeMapList;
        }

        /**
         * A service: 普通问诊 or 视频问诊; status 1 means offered.
         */
        public static class SeeMapListBean implements Serializable {
            private String name;
            /**
             * A missing status key leaves 0, which is not the offered value.
             */
            private int status;
            /**
             * The price stays the server's text, not a number, so no rounding or parsing happens
             * here.
             */
            private String price;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
