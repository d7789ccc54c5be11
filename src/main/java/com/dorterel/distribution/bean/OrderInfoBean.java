/*
 * Carries the order_info answer for one order. Code and msg give status, and data.info holds that
 * order's status, consignee contact, shipping, goods, price and time fields. All values are
 * read-only, and every one except order_status is a String.
 */
package com.dorterel.distribution.bean;

/** Answer of order_info. */
public class OrderInfoBean {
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
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String order_id;
            /**
             * num, price, one_price and express_fee are all Strings, so totals need parsing; this
             * class does no arithmetic and checks no relation between them.
             */
            private String num;
            private String price;
            /**
             * The only int in info; it reads 0 when the key is missing, and this class gives its
             * values no names.
             */
            private int order_status;
            private String express_name;
            private String express_id;
            /**
             * The delivery contact details are kept as separate Strings, not as one combined
             * address object.
             */
            private String consignee;
            private String phone;
            private String address;
            private String title;
            private String goods_image;
            private String one_price;
            private String spec_name;
            private String created_at;
            private String express_fee;
            /**
             * pay_time and express_time are plain Strings that are null when the answer leaves
             * them out; nothing here parses them.
             */
            private String pay_time;
            private String express_time;

            public String getOrder_id() {
                return order_id;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getExpress_name() {
                return express_name;
            }

            public String getExpress_id() {
                return express_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getTitle() {
                return title;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getOne_price() {
                return one_price;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getExpress_fee() {
                return express_fee;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getExpress_time() {
                return express_time;
            }
        }
    }
}
