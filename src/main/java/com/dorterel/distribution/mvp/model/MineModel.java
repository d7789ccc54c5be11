/*
 * Backs the profile screen's Model with three requests: fetching the user, saving extended profile
 * data, and fetching profit. Each method hands the map unchanged to ApiEngine's service, gives
 * onErrorResumeNext a fresh HttpResponseFunc and composes RxSchedulers.switchThread. The class
 * keeps no fields, so nothing carries over between calls.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.mvp.contract.MineContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class MineModel implements MineContract.Model {
    @Override
    public Observable<UserBean> get_user(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().get_user(map)
                .onErrorResumeNext(new HttpResponseFunc<UserBean>())
                .compose(RxSchedulers.<UserBean>switchThread());
    }

    /**
     * Replies with NoDataBean rather than UserBean, so the saved fields are not echoed back
     * through this Observable.
     */
    @Override
    public Observable<NoDataBean> save_user_extend(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().save_user_extend(map)
                .onErrorResumeNext(new HttpResponseFunc<NoDataBean>())
                .compose(RxSchedulers.<NoDataBean>switchThread());
    }

    @Override
    public Observable<UserProfitBean> get_user_profit(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().get_user_profit(map)
                .onErrorResumeNext(new HttpResponseFunc<UserProfitBean>())
                .compose(RxSchedulers.<UserProfitBean>switchThread());
    }
}
