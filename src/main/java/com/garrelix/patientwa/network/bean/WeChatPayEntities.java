/*
 * Holds a create-order answer: the common response fields come from BasesResponse, and the result
 * holds the values for a WeChat app payment request. Every field is a string with only a getter,
 * so the caller copies them into the request as they are.
 */
package com.garrelix.patientwa.network.bean;

import com.garrelix.patientwa.network.BasesResponse;

/**
 * Answer of createOrder: the new order id and the fields of WeChat's PayReq.
 */
public class WeChatPayEntities extends BasesResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * package is a Java keyword, so the field cannot take that name.
         */
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
