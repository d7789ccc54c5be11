/*
 * Maps the free_exchange answer: the status fields code and msg wrap a data object whose list
 * holds one entry per exchangeable item, with id, title, image and two prices. Every value is
 * read-only through getters.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of free_exchange. */
public class FreeExchangeBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String img_src;
            /**
             * Both prices are Strings, so any comparison or sum must parse them first; an absent
             * key leaves the field null rather than zero.
             */
            private String price;
            private String price_pre;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_src() {
                return img_src;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_pre() {
                return price_pre;
            }
        }
    }
}
