/*
 * Completes a WeChat login inside the app. The SDK hands WeChat's intent to onResp, which starts
 * three presenter calls. Each call is answered through a WechatContract.View callback that builds
 * the next request map. The order is fixed: access_token needs the auth code, wechat_userinfo
 * needs the token and openid from that answer, and weixin_login needs the profile. A failed step
 * lands in onFail, which toasts and closes the screen, so the chain never resumes halfway.
 */
package com.dorterel.distribution.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;
import com.dorterel.distribution.mvp.contract.WechatContract;
import com.dorterel.distribution.mvp.presenter.WechatPresenter;
import com.dorterel.distribution.ui.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's answer to LoginActivity's SendAuth.Req: the code is exchanged for an access token,
 * then the user's WeChat profile, then weixin_login logs in as LoginActivity does. Any other
 * answer just closes this screen.
 */
public class WXEntryActivity extends BaseActivity<WechatPresenter> implements IWXAPIEventHandler, WechatContract.View {
    /** The WeChat app secret, the same placeholder ShareSDKUtils uses. */
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Created in doBusiness with the app id, and reused by onNewIntent for intents that arrive
     * while this screen is alive.
     */
    private IWXAPI api;

    @Override
    protected WechatPresenter onCreatePresenter() {
        return new WechatPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat answer before that answer is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer with a non-empty code goes on; a cancelled or denied
        // login, or any other answer type, closes the screen without sending a request.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
            Map<String, Object> map = new HashMap<>();
            map.put("appid", getString(R.string.wechat_app_id));
            map.put("secret", WECHAT_APP_SECRET);
            map.put("code", ((SendAuth.Resp) resp).code);
            // authorization_code is the grant type that WeChat's OAuth token exchange takes for a
            // one-time code.
            map.put("grant_type", "authorization_code");
            mPresenter.access_token(map);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(WechatAccessTokenBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", bean.getAccess_token());
        map.put("openid", bean.getOpenid());
        // The profile read needs both the token and the openid from the exchange.
        mPresenter.wechat_userinfo(map);
    }

    @Override
    public void onUserInfoSuccess(WechatUserInfoBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", bean.getOpenid());
        map.put("unionid", bean.getUnionid());
        map.put("nickname", bean.getNickname());
        // WeChat's headimgurl is sent under the key head_img.
        map.put("head_img", bean.getHeadimgurl());
        map.put("sex", bean.getSex());
        mPresenter.weixin_login(map);
    }

    @Override
    public void onLoginSuccess(LoginBean.DataBean bean) {
        // LoginActivity.loginSuccess finishes the login as for a phone login; EntryScreensTest
        // sees it store a token and open HomeActivity.
        LoginActivity.loginSuccess(this, bean);
    }

    @Override
    public void onQiNiuTokenSuccess(QiNiuTokenBean.DataBean bean) {

    }

    @Override
    public void showDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String msg) {
        showFailToast(msg);
        // Finishing here ends the chain at any failed step, so no half-done login screen stays
        // open.
        finish();
    }
}
