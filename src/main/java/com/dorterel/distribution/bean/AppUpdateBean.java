/*
 * Gson-filled answer of the version check. data holds the new version's name, its download URL,
 * its change text and is_force. showUpdateDialog uses apk_url and content.
 */
package com.dorterel.distribution.bean;

/** Answer of app_update (code 10000 newer version, 99999 forced update). */
public class AppUpdateBean {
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
        private String version_name;
        /**
         * Copied into MyApplication.apk_url by showUpdateDialog and opened with ACTION_VIEW.
         */
        private String apk_url;
        private String content;
        private int is_force;

        public String getVersion_name() {
            return version_name;
        }

        public String getApk_url() {
            return apk_url;
        }

        public String getContent() {
            return content;
        }

        public int getIs_force() {
            return is_force;
        }
    }
}
