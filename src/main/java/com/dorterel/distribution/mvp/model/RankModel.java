/*
 * Supplies the ranking Model. rank forwards its map to the service method order_top, not to one
 * named rank, then adds onErrorResumeNext with HttpResponseFunc and the RxSchedulers.switchThread
 * transformer.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.RankBean;
import com.dorterel.distribution.mvp.contract.RankContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class RankModel implements RankContract.Model {
    @Override
    public Observable<RankBean> rank(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().order_top(map)
                .onErrorResumeNext(new HttpResponseFunc<RankBean>())
                .compose(RxSchedulers.<RankBean>switchThread());
    }
}
