/*
 * Maps the order_list answer: data.list holds one summary per order. Each summary has a goods
 * title, image and spec, the quantity, unit and total price, two more goods prices and an int
 * status. Nothing here filters, sorts or pages the list.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of order_list. */
public class OrderListBean {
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
         * Null when the key is absent and empty when the answer sends no orders, so callers need
         * to handle both cases.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String order_id;
            private String title;
            private String goods_image;
            private String spec_name;
            private String num;
            private String one_price;
            private String price;
            /**
             * Two more price Strings beside one_price and price; none of them are parsed or
             * compared here.
             */
            private String goods_price_pre;
            private String goods_price_suggest;
            /**
             * The only int in the entry; it reads 0 when the key is missing.
             */
            private int order_status;

            public String getOrder_id() {
                return order_id;
            }

            public String getTitle() {
                return title;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getNum() {
                return num;
            }

            public String getOne_price() {
                return one_price;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_price_pre() {
                return goods_price_pre;
            }

            public String getGoods_price_suggest() {
                return goods_price_suggest;
            }

            public int getOrder_status() {
                return order_status;
            }
        }
    }
}
