/*
 * Provides the free-brands Model, where one request lists brands and one adds goods. Both forward
 * the map unchanged to ApiEngine's service, send errors through HttpResponseFunc via
 * onErrorResumeNext and finish with the RxSchedulers.switchThread transformer. Neither method
 * keeps state between calls.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FreeBrandsListContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class FreeBrandsListModel implements FreeBrandsListContract.Model {
    @Override
    public Observable<FreeBrandsListBean> free_brands_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().free_brands_list(map)
                .onErrorResumeNext(new HttpResponseFunc<FreeBrandsListBean>())
                .compose(RxSchedulers.<FreeBrandsListBean>switchThread());
    }

    /**
     * Typed as NoDataBean rather than FreeBrandsListBean, the same reply type that feedback and
     * save_user_extend use.
     */
    @Override
    public Observable<NoDataBean> add_free_goods(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().add_free_goods(map)
                .onErrorResumeNext(new HttpResponseFunc<NoDataBean>())
                .compose(RxSchedulers.<NoDataBean>switchThread());
    }
}
