/*
 * Holds the reply of vip, which nests the VIP state two levels deep as data.vip, with an is_vip
 * flag and an integer active_time. The Home, GoodList and Vip contracts each hand only the
 * innermost VipBean to their views.
 */
package com.dorterel.distribution.bean;

/** Answer of vip. */
public class VipVipBean {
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
        private VipBean vip;

        public VipBean getVip() {
            return vip;
        }

        /**
         * The getters return the fields as held, so a reader reaching this object must have found
         * both data and vip non-null.
         */
        public static class VipBean {
            private int is_vip;
            private int active_time;

            public int getIs_vip() {
                return is_vip;
            }

            public int getActive_time() {
                return active_time;
            }
        }
    }
}
