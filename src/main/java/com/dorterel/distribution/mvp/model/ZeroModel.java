/*
 * Wraps four requests from the shared API service, obtained through ApiEngine.getInstance(), as Rx
 * streams for the contract's presenter. Each method passes the caller's map straight to the
 * service call of the same name. It then routes errors through HttpResponseFunc and applies
 * RxSchedulers.switchThread before returning the stream.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.FreeExchangeBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.ZeroContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ZeroModel implements ZeroContract.Model {


    @Override
    public Observable<FreeExchangeBean> free_exchange(Map<String, Object> map) {
        // onErrorResumeNext sits before compose, so a failed request is replaced by whatever
        // HttpResponseFunc returns, and that replacement also goes through the thread switch. The
        // presenters in this program show an error only when it arrives as an ApiException.
        return ApiEngine.getInstance().getApiService().free_exchange(map)
                .onErrorResumeNext(new HttpResponseFunc<FreeExchangeBean>())
                .compose(RxSchedulers.<FreeExchangeBean>switchThread());
    }

    @Override
    public Observable<OrderCreatedBean> free_exchange_order(Map<String, Object> map) {
        // Same chain as free_exchange, typed for OrderCreatedBean.
        return ApiEngine.getInstance().getApiService().free_exchange_order(map)
                .onErrorResumeNext(new HttpResponseFunc<OrderCreatedBean>())
                .compose(RxSchedulers.<OrderCreatedBean>switchThread());
    }

    @Override
    public Observable<PayBean> pay(Map<String, Object> map) {
        // Same chain, typed for PayBean.
        return ApiEngine.getInstance().getApiService().pay(map)
                .onErrorResumeNext(new HttpResponseFunc<PayBean>())
                .compose(RxSchedulers.<PayBean>switchThread());
    }

    @Override
    public Observable<NoDataBean> change_vip(Map<String, Object> map) {
        // Same chain, typed for NoDataBean.
        return ApiEngine.getInstance().getApiService().change_vip(map)
                .onErrorResumeNext(new HttpResponseFunc<NoDataBean>())
                .compose(RxSchedulers.<NoDataBean>switchThread());
    }
}
