/*
 * Maps the login and weixin_login answers: code and msg give status, and data carries the session
 * token, profile strings and three int flags: is_first, is_vip and sex.
 */
package com.dorterel.distribution.bean;

/** Answer of login and weixin_login. */
public class LoginBean {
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
        /**
         * getData() itself is null when the answer has no data, so check it before reading the
         * token.
         */
        private String token;
        private String user_name;
        private String phone;
        private String myphone;
        private String head_img;
        /**
         * These int flags read 0 when their keys are absent.
         */
        private int is_first;
        private int is_vip;
        private int sex;

        public String getToken() {
            return token;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getMyphone() {
            return myphone;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getSex() {
            return sex;
        }
    }
}
