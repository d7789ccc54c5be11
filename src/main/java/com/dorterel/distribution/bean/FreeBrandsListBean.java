/*
 * Holds the decoded free_brands_list answer in three nested levels: the status pair code and msg,
 * a data wrapper, and a list of image and links entries, all read only through getters.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of free_brands_list. */
public class FreeBrandsListBean {
    /**
     * Nothing here assigns a default, so code stays 0 and msg stays null when the answer leaves
     * them out.
     */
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
            private String image;
            private String links;

            public String getImage() {
                return image;
            }

            public String getLinks() {
                return links;
            }
        }
    }
}
