/*
 * Holds a bare reply of the access_token and refresh_token calls, with no code/msg envelope, so
 * WechatContract.Model returns this one type for both. The success fields and the errcode/errmsg
 * pair sit side by side in one object. Because errcode is an int, it reads 0 when the reply
 * carries none.
 */
package com.dorterel.distribution.bean;

/** WeChat /sns/oauth2/access_token and refresh_token answer (no envelope). */
public class WechatAccessTokenBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
