/*
 * Maps the order_pay answer: besides code and msg, data holds sign_key as one String and
 * weixin_key as a nested set of seven Strings. A caller reads whichever one its payment path needs
 * and may find the other null.
 */
package com.dorterel.distribution.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of order_pay: an Alipay order string or WeChat pay keys. */
public class PayBean {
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
        private String sign_key;
        private WeixinKeyBean weixin_key;

        public String getSign_key() {
            return sign_key;
        }

        public WeixinKeyBean getWeixin_key() {
            return weixin_key;
        }

        public static class WeixinKeyBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a reserved word in Java, so the field is named packageX and Gson's
             * SerializedName maps the JSON key package onto it. Without the annotation Gson would
             * look for a key named packageX and leave this field null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
