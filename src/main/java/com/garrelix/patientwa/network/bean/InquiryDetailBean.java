/*
 * Holds one inquiry's parsed detail answer. Top level has code and msg, the order's state strings
 * in data, the case in caseRecord, the prescription in recipel, and the auditor's name. Every
 * nested class is Serializable, so the whole detail can be passed between screens in an Intent.
 * State and time values are all strings, so comparisons on them must be on text.
 */
package com.garrelix.patientwa.network.bean;

import java.io.Serializable;

/**
 * One order with its case, its prescription (recipel) and the pharmacist who audited it.
 */
public class InquiryDetailBean implements Serializable {
    /**
     * code and msg sit beside data at top level, not inside it. A missing key leaves code 0 and
     * msg null.
     */
    private int code;
    private String msg;
    private DataBean data;
    /**
     * caseRecord and recipel are siblings of data, so each can be null on its own when the server
     * omits it.
     */
    private CaseRecordBean caseRecord;
    private RecipelBean recipel;
    private String auditDocName;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public CaseRecordBean getCaseRecord() {
        return caseRecord;
    }

    public RecipelBean getRecipel() {
        return recipel;
    }

    public String getAuditDocName() {
        return auditDocName;
    }

    /**
     * Every state, including isSend, is a String, so checks need a string equals rather than an
     * int comparison. A missing key gives null, so the equals call should be made on the literal.
     */
    public static class DataBean implements Serializable {
        private String askState;
        private String auditState;
        private String videoState;
        private String isSend;
        private String videoTime;
        private String refuseCause;
        private String payTime;

        public String getAskState() {
            return askState;
        }

        public String getAuditState() {
            return auditState;
        }

        public String getVideoState() {
            return videoState;
        }

        public String getIsSend() {
            return isSend;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getRefuseCause() {
            return refuseCause;
        }

        public String getPayTime() {
            return payTime;
        }
    }

    /**
     * Case and doctor data of the order. The picture fields and docHeadImg are single strings, not
     * lists.
     */
    public static class CaseRecordBean implements Serializable {
        private String ptNo;
        private String geName;
        /**
         * ptAge is text, so no numeric range is checked here.
         */
        private String ptAge;
        private String paUserAppeal;
        /**
         * Each picture field is one String; this class does not split it into separate pictures.
         */
        private String paCasePic;
        private String paCheckReportPic;
        private String paImgCheckReportPic;
        private String paOtherPic;
        private String docName;
        private String deptName;
        private String titleName;
        private String docHeadImg;
        private String complaintContent;
        private String presentIllness;
        private String pastHistory;
        private String allergicHistory;
        /**
         * JSON text, still to be parsed into DiseBean entries; null when the key is absent.
         */
        private String diseasesJson;
        private String prognosis;
        private String healthsay;

        public String getPtNo() {
            return ptNo;
        }

        public String getGeName() {
            return geName;
        }

        public String getPtAge() {
            return ptAge;
        }

        public String getPaUserAppeal() {
            return paUserAppeal;
        }

        public String getPaCasePic() {
            return paCasePic;
        }

        public String getPaCheckReportPic() {
            return paCheckReportPic;
        }

        public String getPaImgCheckReportPic() {
            return paImgCheckReportPic;
        }

        public String getPaOtherPic() {
            return paOtherPic;
        }

        public String getDocName() {
            return docName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getDocHeadImg() {
            return docHeadImg;
        }

        public String getComplaintContent() {
            return complaintContent;
        }

        public String getPresentIllness() {
            return presentIllness;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public String getDiseasesJson() {
            return diseasesJson;
        }

        public String getPrognosis() {
            return prognosis;
        }

        public String getHealthsay() {
            return healthsay;
        }
    }

    /**
     * drugList is a JSON array of DrugListBean.
     */
    public static class RecipelBean implements Serializable {
        /**
         * Text, not a number; a missing key leaves null rather than 0.
         */
        private String presEffecDays;
        private String presTime;
        /**
         * A single string, like the case picture fields.
         */
        private String presPhoto;
        /**
         * Raw JSON text rather than a parsed list; parsing happens outside this class.
         */
        private String drugList;

        public String getPresEffecDays() {
            return presEffecDays;
        }

        public String getPresTime() {
            return presTime;
        }

        public String getPresPhoto() {
            return presPhoto;
        }

        public String getDrugList() {
            return drugList;
        }
    }
}
