/*
 * Maps the touch answer: data.list holds title and content String pairs, one per contact way.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of touch (contact ways). */
public class TouchBean {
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
            /**
             * Neither field is parsed or checked here, and an absent key leaves it null.
             */
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
