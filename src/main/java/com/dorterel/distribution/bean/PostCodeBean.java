/*
 * Maps the post_code answer: code and msg give status and data holds one phone String; no field
 * here holds the SMS code itself.
 */
package com.dorterel.distribution.bean;

/** Answer of post_code (the SMS code). */
public class PostCodeBean {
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
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
