/*
 * Backs the order screens with six requests to the ApiEngine service: an action on an order,
 * creation, detail, list, payment and address change. Every method forwards its map unchanged,
 * routes errors into HttpResponseFunc with onErrorResumeNext and then composes
 * RxSchedulers.switchThread. The class holds no state, so any sequencing between these requests is
 * left to the caller.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.OrderContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class OrderModel implements OrderContract.Model {
    /**
     * Replies with OrderActionBean, a type that only this method yields among these Models.
     */
    @Override
    public Observable<OrderActionBean> order_action(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().order_action(map)
                .onErrorResumeNext(new HttpResponseFunc<OrderActionBean>())
                .compose(RxSchedulers.<OrderActionBean>switchThread());
    }

    /**
     * Returns OrderCreatedBean, the same type that ZeroContract's free_exchange_order declares.
     */
    @Override
    public Observable<OrderCreatedBean> order_created(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().order_created(map)
                .onErrorResumeNext(new HttpResponseFunc<OrderCreatedBean>())
                .compose(RxSchedulers.<OrderCreatedBean>switchThread());
    }

    @Override
    public Observable<OrderInfoBean> order_info(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().order_info(map)
                .onErrorResumeNext(new HttpResponseFunc<OrderInfoBean>())
                .compose(RxSchedulers.<OrderInfoBean>switchThread());
    }

    @Override
    public Observable<OrderListBean> order_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().order_list(map)
                .onErrorResumeNext(new HttpResponseFunc<OrderListBean>())
                .compose(RxSchedulers.<OrderListBean>switchThread());
    }

    /**
     * Calls the same pay service method as VipModel.pay, so both Models share one endpoint and the
     * PayBean reply type.
     */
    @Override
    public Observable<PayBean> pay(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().pay(map)
                .onErrorResumeNext(new HttpResponseFunc<PayBean>())
                .compose(RxSchedulers.<PayBean>switchThread());
    }

    /**
     * Changing an order's address replies with NoDataBean rather than an updated OrderInfoBean.
     */
    @Override
    public Observable<NoDataBean> update_order_address(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().update_order_address(map)
                .onErrorResumeNext(new HttpResponseFunc<NoDataBean>())
                .compose(RxSchedulers.<NoDataBean>switchThread());
    }
}
