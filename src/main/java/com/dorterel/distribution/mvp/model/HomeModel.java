/*
 * Serves the home screen with header data, an index listing and VIP data, each forwarded unchanged
 * to the ApiEngine service. Every method wraps the service Observable in onErrorResumeNext with a
 * new HttpResponseFunc and then composes RxSchedulers.switchThread.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.HomeContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class HomeModel implements HomeContract.Model {
    /**
     * The Model method is named head_list, while the service method it forwards to is header_list.
     */
    @Override
    public Observable<HeaderListBean> head_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().header_list(map)
                .onErrorResumeNext(new HttpResponseFunc<HeaderListBean>())
                .compose(RxSchedulers.<HeaderListBean>switchThread());
    }

    /**
     * new_index returns IndexBean, the same type that GoodListModel's index and page produce.
     */
    @Override
    public Observable<IndexBean> new_index(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().new_index(map)
                .onErrorResumeNext(new HttpResponseFunc<IndexBean>())
                .compose(RxSchedulers.<IndexBean>switchThread());
    }

    @Override
    public Observable<VipVipBean> vip(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().vip(map)
                .onErrorResumeNext(new HttpResponseFunc<VipVipBean>())
                .compose(RxSchedulers.<VipVipBean>switchThread());
    }
}
