/*
 * Carries the gm_msg_list answer: code and msg report status, and data.list yields one entry per
 * notice with id, title, content and creation time, all exposed only through getters.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of gm_msg_list (notices). */
public class GmMsgListBean {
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
            private String content;
            /**
             * Kept as the raw String from the answer; nothing here parses it, so sorting or
             * formatting by time is left to callers.
             */
            private String created_at;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
