/*
 * Constant names for JPush extras and the values that come with them: a content key, a type key,
 * module type codes, consult field keys and order location keys. The classes only hold static
 * constants, and no code here reads them.
 */
package com.garrelix.patientwa.receiver;

/**
 * 集成推送时,约定的值,JPush Extras 的相关数据结构
 */

public final class JpushExtras {
    public static final String EXTRA_JPUSH_CONTENT = "JpushContent";

    public static final String EXTRA_TYPE = "type";


    // 集成推送时与服务器约定的 模块 id
    public static final class JpushExtrasType {
        /**
         * Unlike the other type codes this one is a String, so it cannot be compared with the int
         * codes directly.
         */
        public static final String TYPE_JIBU = "10";
        public static final int TYPE_EXPERT_INVITE = 8; //专家团队邀请的消息
        public static final int TYPE_AUTHCODE = 1;                  // 验证码类型
        public static final int TYPE_CONSULT = 0;               // 在线问诊模块
        public static final int TYPE_YUEPIAN = 2;
        public static final int TYPE_YP_RESULT = 5;   //药品推送的消息
        public static final int TYPE_TJ_RESULT = 6;   //体检推送的消息
        public static final int TYPE_CF = 7;   //处方.
    }


    public static final class Consult {
        public static final String EXTRA_CONSULT_ID = "consult_id";
        public static final String EXTRA_CONTENT = "content";
        public static final String EXTRA_DATE = "date";
        public static final String EXTRA_IMG = "img";
        /**
         * A String "1", separate from the int type codes above even where the numbers match.
         */
        public static final String TYPE_SERVE_ORDER = "1";
        public static final String EXTRA_ALIGN_TYPE = "align_type";
    }

    public static final class JpushContent {

        /**
         * Each constant's value equals its own name, so these strings are the literal keys.
         */
        public static final String OrderId = "OrderId";
        public static final String Lng = "Lng";
        public static final String Lat = "Lat";
    }
}
