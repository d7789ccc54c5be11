/*
 * Decodes the index, new_index and page answers into one shape, whose data holds a brand list and
 * a goods list. Most fields are read-only and filled once from the answer. Each goods entry also
 * carries two mutable fields that are set after decoding: a list of SharePicBean pictures, each
 * with its own checked flag, and a show flag for its text. GoodsListBean and SharePicBean have the
 * only setters, so screen state lives there. That state lasts as long as the bean object, and a
 * fresh decode builds new objects with those fields unset.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of index, new_index and page. */
public class IndexBean {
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
         * Either list is null, not empty, when its key is missing, so both need a null check
         * before looping.
         */
        private List<BrandListBean> brand_list;
        private List<GoodsListBean> goods_list;

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class BrandListBean {
            private String title;
            private String id;
            private String img_src;
            private String index_image;
            private String discount;

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public String getImg_src() {
                return img_src;
            }

            public String getIndex_image() {
                return index_image;
            }

            public String getDiscount() {
                return discount;
            }
        }

        public static class GoodsListBean {
            private String id;
            private String title;
            private String details;
            /**
             * The image addresses as sent; nothing in this class copies them into pic_list.
             */
            private List<String> images;
            // client-side state, not in the answer
            private List<SharePicBean> pic_list;
            // client-side state (expanded text), not in the answer
            private boolean is_show;
            private String price_vip;
            private String price_now;
            private String price_pre;
            private String price_suggest;
            private String list_img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDetails() {
                return details;
            }

            public List<String> getImages() {
                return images;
            }

            public List<SharePicBean> getPic_list() {
                return pic_list;
            }

            /**
             * Stores the passed list by reference with no copy, so later changes to that list show
             * through getPic_list too.
             */
            public void setPic_list(List<SharePicBean> pic_list) {
                this.pic_list = pic_list;
            }

            /**
             * False until setIs_show(true) is called, so every decoded item starts with its text
             * not expanded.
             */
            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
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

            public String getPrice_suggest() {
                return price_suggest;
            }

            public String getList_img() {
                return list_img;
            }

            /** Client-side: one picture of a goods item and whether it is picked for sharing. */
            public static class SharePicBean {
                private String img_url;
                /**
                 * False on a new instance, so each picture starts unpicked until
                 * setIs_check(true).
                 */
                private boolean is_check;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public boolean isIs_check() {
                    return is_check;
                }

                public void setIs_check(boolean is_check) {
                    this.is_check = is_check;
                }
            }
        }
    }
}
