/*
 * Gives the goods-detail Model a single info request whose map is forwarded unchanged to the
 * ApiEngine service. The Observable gets HttpResponseFunc as its onErrorResumeNext handler and
 * then the RxSchedulers.switchThread transformer.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.GoodInfoBean;
import com.dorterel.distribution.mvp.contract.GoodDetailContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class GoodDetailModel implements GoodDetailContract.Model {
    @Override
    public Observable<GoodInfoBean> info(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().info(map)
                .onErrorResumeNext(new HttpResponseFunc<GoodInfoBean>())
                .compose(RxSchedulers.<GoodInfoBean>switchThread());
    }
}
