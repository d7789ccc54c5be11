/*
 * Receives WeChat's payment answer and closes at once. The SDK is created in onCreate with the app
 * id and is given each incoming intent, including ones delivered later through onNewIntent. onResp
 * is the only callback that acts.
 */
package com.dorterel.distribution.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorterel.distribution.R;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment: (errCode, type) goes to the listener the paying screen set in
 * WxpayResultManager, then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // With no listener registered the result is dropped, but the screen still closes, so it
        // never stays on top of the app.
        if (WxpayResultManager.getInstance().getmListener() != null) {
            WxpayResultManager.getInstance().getmListener().wxpayResult(resp.errCode, resp.getType());
        }
        finish();
    }
}
