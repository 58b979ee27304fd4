/*
 * Holds one parsed page of the patient's orders. It has a top-level code, and page, whose records
 * list holds one RecordsBean per order with doctor and order fields. Unlike InquiryDetailBean,
 * nothing here is Serializable, so a record cannot be put whole into an Intent.
 */
package com.garrelix.patientwa.network.bean;

import java.util.List;

/**
 * One page of the patient's paid orders (inquiries).
 */
public class InquiryListBean {
    /**
     * A missing code key gives 0. page is null when absent, and so can be page.records, so both
     * need checks before reading.
     */
    private int code;
    private PageBean page;

    public int getCode() {
        return code;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Every field is a String as sent, including seeCode, askState and the two time fields.
         * Checks on them must compare text.
         */
        public static class RecordsBean {
            private String id;
            private String doctorId;
            private String docName;
            private String titleName;
            private String deptName;
            private String docHeadImg;
            private String seeCode;
            private String askState;
            private String payTime;
            private String videoTime;
            private String paUserAppeal;

            public String getId() {
                return id;
            }

            public String getDoctorId() {
                return doctorId;
            }

            public String getDocName() {
                return docName;
            }

            public String getTitleName() {
                return titleName;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDocHeadImg() {
                return docHeadImg;
            }

            public String getSeeCode() {
                return seeCode;
            }

            public String getAskState() {
                return askState;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public String getPaUserAppeal() {
                return paUserAppeal;
            }
        }
    }
}
