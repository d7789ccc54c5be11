/*
 * Maps the order_top answer: data gives a month String and a list of ranked users, each with a
 * rank, name, avatar, count and price.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of order_top (monthly rank). */
public class RankBean {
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
        private String month;
        private List<ListBean> list;

        public String getMonth() {
            return month;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The rank arrives as an int from the answer; nothing here checks that it matches the
             * entry's position in the list or that ranks are unique.
             */
            private int rank;
            private String user_name;
            private String head_img;
            private String num;
            private String price;

            public int getRank() {
                return rank;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
