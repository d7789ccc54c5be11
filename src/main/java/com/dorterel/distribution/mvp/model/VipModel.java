/*
 * Backs VIP purchase with three requests: VIP data, a VIP payment request and the general pay
 * call. Each forwards the map unchanged to the ApiEngine service, uses a new HttpResponseFunc in
 * onErrorResumeNext and then composes RxSchedulers.switchThread.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.bean.VipPayBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.VipContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class VipModel implements VipContract.Model {
    @Override
    public Observable<VipVipBean> vip(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().vip(map)
                .onErrorResumeNext(new HttpResponseFunc<VipVipBean>())
                .compose(RxSchedulers.<VipVipBean>switchThread());
    }

    /**
     * vip_pay yields VipPayBean, while pay below yields PayBean from the same pay endpoint that
     * OrderModel uses.
     */
    @Override
    public Observable<VipPayBean> vip_pay(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().vip_pay(map)
                .onErrorResumeNext(new HttpResponseFunc<VipPayBean>())
                .compose(RxSchedulers.<VipPayBean>switchThread());
    }

    @Override
    public Observable<PayBean> pay(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().pay(map)
                .onErrorResumeNext(new HttpResponseFunc<PayBean>())
                .compose(RxSchedulers.<PayBean>switchThread());
    }
}
