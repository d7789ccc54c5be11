/*
 * Implements the address Model by forwarding each parameter map unchanged to the matching
 * ApiEngine service call. All three methods build the same chain: the service Observable, then
 * onErrorResumeNext with a new HttpResponseFunc so errors pass through that function, then the
 * RxSchedulers.switchThread transformer.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.mvp.contract.AddressContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AddressModel implements AddressContract.Model {

    @Override
    public Observable<AddressAddBean> address_update(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().address_update(map)
                .onErrorResumeNext(new HttpResponseFunc<>())
                .compose(RxSchedulers.switchThread());
    }

    /**
     * Returns AddressAddBean just like address_update, so callers can handle the add and update
     * replies the same way.
     */
    @Override
    public Observable<AddressAddBean> address_add(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().address_add(map)
                .onErrorResumeNext(new HttpResponseFunc<>())
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<AddressListBean> address_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().address_list(map)
                .onErrorResumeNext(new HttpResponseFunc<>())
                .compose(RxSchedulers.switchThread());
    }
}
