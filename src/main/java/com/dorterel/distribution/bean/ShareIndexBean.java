/*
 * Maps the share_index answer: data holds a bimg image String, a simg list of SimgBean images, an
 * int count, a link and a list of entries. Each entry has a user name, avatar, time and int
 * status.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of share_index. */
public class ShareIndexBean {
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
        private String bimg;
        private List<SimgBean> simg;
        /**
         * Sent separately from list; this class does not compare it with list.size(), and it reads
         * 0 when missing.
         */
        private int count;
        private String link;
        private List<ListBean> list;

        public String getBimg() {
            return bimg;
        }

        public List<SimgBean> getSimg() {
            return simg;
        }

        public int getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Wraps a single img_src String, so simg is a list of objects, not a plain List<String>
         * like the images lists elsewhere in this package.
         */
        public static class SimgBean {
            private String img_src;

            public String getImg_src() {
                return img_src;
            }
        }

        public static class ListBean {
            private String user_name;
            private String head_img;
            private String created_at;
            private int status;

            public String getUser_name() {
                return user_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
