// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK; the served 15.8.12 can't run here: it reaches
// for outside hosts): a billing stand-in, so payV2 always answers unpaid, as the real SDK does when
// it cannot reach the payment service ("4000"). Only a test may make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The keys utils.PayResult reads: resultStatus, result, memo. Never "9000". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "系统繁忙，请稍后再试");
        return result;
    }
}
