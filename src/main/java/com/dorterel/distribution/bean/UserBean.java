/*
 * Holds the reply of the get_user request: an envelope of code, msg and data, where data carries
 * the user's token, names, phone numbers, head image and the integer flags sex, is_vip,
 * vip_active_time and is_first. MineContract.Model.get_user emits it, and
 * MineContract.View.onGetUserSuccess is typed to receive only the inner DataBean.
 */
package com.dorterel.distribution.bean;

/** Answer of get_user. */
public class UserBean {
    /**
     * The envelope fields have getters but no setters, so nothing in this class writes them. Until
     * they are filled from outside, they stay 0 and null.
     */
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

    /**
     * Unlike the envelope, DataBean has setters for most fields, so a received user can be changed
     * in place. vip_active_time has only a getter.
     */
    public static class DataBean {
        private String token;
        private String user_name;
        private String phone;
        private String myphone;
        private String head_img;
        private int sex;
        private int is_vip;
        private int vip_active_time;
        private int is_first;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMyphone() {
            return myphone;
        }

        public void setMyphone(String myphone) {
            this.myphone = myphone;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getVip_active_time() {
            return vip_active_time;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }
    }
}
