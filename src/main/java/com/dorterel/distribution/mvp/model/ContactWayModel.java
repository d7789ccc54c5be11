/*
 * Supplies the contact-way Model with a single touch request. The map goes unchanged to the
 * ApiEngine service, errors are handed to HttpResponseFunc through onErrorResumeNext, and the
 * result passes through RxSchedulers.switchThread.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.TouchBean;
import com.dorterel.distribution.mvp.contract.ContactWayContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ContactWayModel implements ContactWayContract.Model {
    @Override
    public Observable<TouchBean> touch(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().touch(map)
                .onErrorResumeNext(new HttpResponseFunc<TouchBean>())
                .compose(RxSchedulers.<TouchBean>switchThread());
    }
}
