/*
 * Supplies the update-check Model. appUpdate passes its map to the ApiEngine service, routes
 * errors through HttpResponseFunc with onErrorResumeNext and applies the RxSchedulers.switchThread
 * transformer; LoginModel builds the same chain for the same call.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.mvp.contract.AppUpdateContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class AppUpdateModel implements AppUpdateContract.Model {

    @Override
    public Observable<AppUpdateBean> appUpdate(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().appUpdate(map)
                .onErrorResumeNext(new HttpResponseFunc<AppUpdateBean>())
                .compose(RxSchedulers.<AppUpdateBean>switchThread());
    }
}
