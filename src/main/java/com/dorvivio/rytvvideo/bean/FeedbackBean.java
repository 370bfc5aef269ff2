/*
 * Response envelope whose data payload is a feedback result carrying an id and an ip.
 */
package com.dorvivio.rytvvideo.bean;

public class FeedbackBean extends ResultBean<FeedbackBean.returnDetail> {
    /** 反馈结果：反馈ID与客户端公网IP */
    public static class returnDetail {
        /**
         * There are no setters, so both fields are filled only from outside.
         */
        private String id;
        private String ip;

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }
    }
}
