package com.dorterel.distribution.listener;

/**
 * Holds the listener of the screen that started a WeChat payment, for WXPayEntryActivity to call.
 */
public class WxpayResultManager {
    private static volatile WxpayResultManager instance;
    private WxpayResultListener mListener;

    private WxpayResultManager() {
    }

    public static WxpayResultManager getInstance() {
        if (instance == null) {
            synchronized (WxpayResultManager.class) {
                if (instance == null) {
                    instance = new WxpayResultManager();
                }
            }
        }
        return instance;
    }

    public void setmListener(WxpayResultListener listener) {
        this.mListener = listener;
    }

    public WxpayResultListener getmListener() {
        return mListener;
    }
}
