/*
 * Backs the goods-list Model with three requests to the ApiEngine service. Each passes the map
 * unchanged and builds the same chain: onErrorResumeNext with a fresh HttpResponseFunc, followed
 * by RxSchedulers.switchThread.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class GoodListModel implements GoodListContract.Model {
    @Override
    public Observable<IndexBean> index(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().index(map)
                .onErrorResumeNext(new HttpResponseFunc<IndexBean>())
                .compose(RxSchedulers.<IndexBean>switchThread());
    }

    /**
     * Hits the page endpoint yet yields the same IndexBean type as index, so one handler can parse
     * both replies.
     */
    @Override
    public Observable<IndexBean> page(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().page(map)
                .onErrorResumeNext(new HttpResponseFunc<IndexBean>())
                .compose(RxSchedulers.<IndexBean>switchThread());
    }

    /**
     * This is the same vip service call that HomeModel and VipModel make.
     */
    @Override
    public Observable<VipVipBean> vip(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().vip(map)
                .onErrorResumeNext(new HttpResponseFunc<VipVipBean>())
                .compose(RxSchedulers.<VipVipBean>switchThread());
    }
}
