/*
 * Maps the order_created and free_exchange_order answers: data gives the new order_id as a String,
 * plus is_first and pay_type as ints that read 0 when absent.
 */
package com.dorterel.distribution.bean;

/** Answer of order_created and free_exchange_order. */
public class OrderCreatedBean {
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
        private int is_first;
        private int pay_type;

        public String getOrder_id() {
            return order_id;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getPay_type() {
            return pay_type;
        }
    }
}
