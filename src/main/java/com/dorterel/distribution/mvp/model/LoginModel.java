/*
 * Backs login with three requests: login, post_code and an update check. Each forwards the map
 * unchanged to the ApiEngine service, routes errors through HttpResponseFunc via onErrorResumeNext
 * and applies RxSchedulers.switchThread. The class holds no fields, so it imposes no order between
 * the calls.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.PostCodeBean;
import com.dorterel.distribution.mvp.contract.LoginContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<LoginBean> login(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().login(map)
                .onErrorResumeNext(new HttpResponseFunc<LoginBean>())
                .compose(RxSchedulers.<LoginBean>switchThread());
    }

    @Override
    public Observable<PostCodeBean> post_code(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().post_code(map)
                .onErrorResumeNext(new HttpResponseFunc<PostCodeBean>())
                .compose(RxSchedulers.<PostCodeBean>switchThread());
    }

    /**
     * Builds the same appUpdate chain as AppUpdateModel, so the login flow can check for updates
     * without that Model.
     */
    @Override
    public Observable<AppUpdateBean> appUpdate(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().appUpdate(map)
                .onErrorResumeNext(new HttpResponseFunc<AppUpdateBean>())
                .compose(RxSchedulers.<AppUpdateBean>switchThread());
    }
}
