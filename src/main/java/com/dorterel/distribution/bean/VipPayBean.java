/*
 * Holds the reply of vip_pay, whose only payload is an order_id string.
 * VipContract.View.onVipPaySuccess takes the inner DataBean, and every field here is read-only
 * from outside.
 */
package com.dorterel.distribution.bean;

/** Answer of vip_pay. */
public class VipPayBean {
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
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
