/*
 * Holds the bare reply of the userinfo call: openid, nickname, sex, headimgurl and unionid, with
 * errcode and errmsg in the same object rather than in an envelope. Since errcode is an int, it
 * reads 0 when the reply carries none.
 */
package com.dorterel.distribution.bean;

/** WeChat /sns/userinfo answer (no envelope). */
public class WechatUserInfoBean {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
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
