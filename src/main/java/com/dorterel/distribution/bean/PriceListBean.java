/*
 * Maps the price_list answer: data gives three summary amounts, today, month and total, plus a
 * list of entries each with a title, price and created_at.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of price_list (earnings). */
public class PriceListBean {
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
         * All three summaries are Strings, so they must be parsed before any sum; this class does
         * not check that the list adds up to any of them.
         */
        private String today;
        private String month;
        private String total;
        private List<ListBean> list;

        public String getToday() {
            return today;
        }

        public String getMonth() {
            return month;
        }

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String price;
            private String created_at;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
