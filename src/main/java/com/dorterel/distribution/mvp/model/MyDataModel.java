/*
 * Gives the data screen a single price_list request. The map goes unchanged to the ApiEngine
 * service, HttpResponseFunc handles errors through onErrorResumeNext, and
 * RxSchedulers.switchThread is applied last.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.PriceListBean;
import com.dorterel.distribution.mvp.contract.MyDataContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class MyDataModel implements MyDataContract.Model {
    @Override
    public Observable<PriceListBean> price_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().price_list(map)
                .onErrorResumeNext(new HttpResponseFunc<PriceListBean>())
                .compose(RxSchedulers.<PriceListBean>switchThread());
    }
}
