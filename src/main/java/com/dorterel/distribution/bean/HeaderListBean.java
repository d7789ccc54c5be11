/*
 * Wraps the header_list answer: beside code and msg, data gives a share_pic image and a banner
 * list, where each banner has an int type and the link, parameter, goods_id and img_src strings
 * that go with it.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of header_list. */
public class HeaderListBean {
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
        private String share_pic;
        private List<BannerBean> banner;

        public String getShare_pic() {
            return share_pic;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            /**
             * Reads 0 when missing; this class gives no meaning to its values and does not tie
             * them to link, parameter or goods_id.
             */
            private int type;
            private String link;
            private String parameter;
            private String goods_id;
            private String img_src;

            public int getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getParameter() {
                return parameter;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getImg_src() {
                return img_src;
            }
        }
    }
}
