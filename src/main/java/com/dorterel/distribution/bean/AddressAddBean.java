/*
 * Gson-filled answer of an address save. code and msg report the outcome, and data.id holds the
 * saved address's id. The fields have getters only.
 */
package com.dorterel.distribution.bean;

/** Answer of address_add and address_update. */
public class AddressAddBean {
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
        private String id;

        public String getId() {
            return id;
        }
    }
}
