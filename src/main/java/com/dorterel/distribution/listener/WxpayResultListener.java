package com.dorterel.distribution.listener;

/**
 * Result of a WeChat payment: errCode 0 success, -1 failure, -2 cancelled; type 5 means paid.
 */
public interface WxpayResultListener {
    void wxpayResult(int errCode, int type);
}
