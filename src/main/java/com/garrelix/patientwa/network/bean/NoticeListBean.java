/*
 * Read-only holder for one page of notices: it has no setters or constructor, so its fields are
 * filled from outside. Each record keeps its title, content and send time as plain strings.
 */
package com.garrelix.patientwa.network.bean;

import java.util.List;

/**
 * One page of notices.
 */
public class NoticeListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        private String content;
        private String sendTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
