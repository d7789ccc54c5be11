/*
 * Models the goods-details answer. Its data part holds the item's info and an is_vip int. Info
 * nests the title, template images, service text, the pay_type and is_free_ship ints and a list of
 * priced specs. Each PriceBean in that list carries its own id, spec name and three prices, so one
 * goods item can show a separate price set for each spec.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of info (goods details). */
public class GoodInfoBean {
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
        /**
         * Reads 0 when the key is absent, so a missing flag looks the same as a 0 that was sent.
         */
        private int is_vip;

        public InfoBean getInfo() {
            return info;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public static class InfoBean {
            private int pay_type;
            /**
             * A list of image addresses that is null, not empty, when its key is absent, so code
             * that loops over it needs a null check.
             */
            private List<String> formwork_img;
            private String title;
            private List<PriceBean> price;
            private int is_free_ship;
            private String img_src;
            private String service_content;

            public int getPay_type() {
                return pay_type;
            }

            public List<String> getFormwork_img() {
                return formwork_img;
            }

            public String getTitle() {
                return title;
            }

            public List<PriceBean> getPrice() {
                return price;
            }

            public int getIs_free_ship() {
                return is_free_ship;
            }

            public String getImg_src() {
                return img_src;
            }

            public String getService_content() {
                return service_content;
            }

            public static class PriceBean {
                /**
                 * An int, unlike the String ids in the other answers here, so it compares with ==
                 * and reads 0 when missing.
                 */
                private int id;
                private String spec_name;
                private String price_vip;
                private String price_now;
                private String price_pre;

                public int getId() {
                    return id;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public String getPrice_vip() {
                    return price_vip;
                }

                public String getPrice_now() {
                    return price_now;
                }

                public String getPrice_pre() {
                    return price_pre;
                }
            }
        }
    }
}
