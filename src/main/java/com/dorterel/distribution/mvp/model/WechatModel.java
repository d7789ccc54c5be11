/*
 * Backs WeChat sign-in and upload-token requests using two separate engines. The access-token,
 * refresh and user-info calls go through WechatApiEngine's service, while weixin_login and
 * make_qiniu_upload_token go through ApiEngine's. All five methods forward the map unchanged, add
 * onErrorResumeNext with a new HttpResponseFunc and compose RxSchedulers.switchThread. The class
 * keeps no token, so the caller must put any value taken from one reply into the next call's map.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.api.WechatApiEngine;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;
import com.dorterel.distribution.mvp.contract.WechatContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class WechatModel implements WechatContract.Model {
    @Override
    public Observable<WechatAccessTokenBean> access_token(Map<String, Object> map) {
        return WechatApiEngine.getInstance().getApiService().access_token(map)
                .onErrorResumeNext(new HttpResponseFunc<WechatAccessTokenBean>())
                .compose(RxSchedulers.<WechatAccessTokenBean>switchThread());
    }

    /**
     * refresh_token yields the same WechatAccessTokenBean as access_token, so one handler can read
     * either reply.
     */
    @Override
    public Observable<WechatAccessTokenBean> refresh_token(Map<String, Object> map) {
        return WechatApiEngine.getInstance().getApiService().refresh_token(map)
                .onErrorResumeNext(new HttpResponseFunc<WechatAccessTokenBean>())
                .compose(RxSchedulers.<WechatAccessTokenBean>switchThread());
    }

    @Override
    public Observable<WechatUserInfoBean> wechat_userinfo(Map<String, Object> map) {
        return WechatApiEngine.getInstance().getApiService().wechat_userinfo(map)
                .onErrorResumeNext(new HttpResponseFunc<WechatUserInfoBean>())
                .compose(RxSchedulers.<WechatUserInfoBean>switchThread());
    }

    /**
     * From here on the calls use ApiEngine, not WechatApiEngine. weixin_login yields the same
     * LoginBean as LoginModel.login.
     */
    @Override
    public Observable<LoginBean> weixin_login(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().weixin_login(map)
                .onErrorResumeNext(new HttpResponseFunc<LoginBean>())
                .compose(RxSchedulers.<LoginBean>switchThread());
    }

    @Override
    public Observable<QiNiuTokenBean> make_qiniu_upload_token(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().make_qiniu_upload_token(map)
                .onErrorResumeNext(new HttpResponseFunc<QiNiuTokenBean>())
                .compose(RxSchedulers.<QiNiuTokenBean>switchThread());
    }
}
