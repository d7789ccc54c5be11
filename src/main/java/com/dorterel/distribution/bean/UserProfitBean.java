/*
 * Holds the reply of get_user_profit: the envelope code, msg and data, with data giving free_num
 * as an int and today, month and total as strings. MineContract.View.onUserProfit is typed to
 * receive only the inner DataBean.
 */
package com.dorterel.distribution.bean;

/** Answer of get_user_profit. */
public class UserProfitBean {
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
        private int free_num;
        /**
         * The three amounts are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String today;
        private String month;
        private String total;

        public int getFree_num() {
            return free_num;
        }

        public String getToday() {
            return today;
        }

        public String getMonth() {
            return month;
        }

        public String getTotal() {
            return total;
        }
    }
}
