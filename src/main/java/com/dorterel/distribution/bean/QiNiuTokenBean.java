/*
 * Maps the make_qiniu_upload_token answer: data pairs an upload token with an upload_url, both
 * Strings and each null if its key is absent.
 */
package com.dorterel.distribution.bean;

/** Answer of make_qiniu_upload_token. */
public class QiNiuTokenBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String upload_url;

        public String getToken() {
            return token;
        }

        public String getUpload_url() {
            return upload_url;
        }
    }
}
