package com.dorterel.distribution.bean;

/** Answer that carries no data (code and msg only). */
public class NoDataBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
