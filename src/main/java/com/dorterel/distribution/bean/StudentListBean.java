/*
 * Maps the student_list answer: data.list gives one entry per user with user_name, created_at and
 * an int status, all read through getters.
 */
package com.dorterel.distribution.bean;

import java.util.List;

/** Answer of student_list. */
public class StudentListBean {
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
         * Null, not empty, when its key is absent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String user_name;
            private String created_at;
            /**
             * Reads 0 when missing; this class gives no meaning to its values.
             */
            private int status;

            public String getUser_name() {
                return user_name;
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
