/*
 * Backs the feedback screen with two requests. Each forwards its map unchanged to the ApiEngine
 * service, routes errors through HttpResponseFunc with onErrorResumeNext and then applies
 * RxSchedulers.switchThread. The two calls share no state, so this class imposes no order on them.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.GmMsgListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FeedBackContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class FeedBackModel implements FeedBackContract.Model {
    @Override
    public Observable<NoDataBean> feedback(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().feedback(map)
                .onErrorResumeNext(new HttpResponseFunc<NoDataBean>())
                .compose(RxSchedulers.<NoDataBean>switchThread());
    }

    /**
     * Unlike feedback, which is typed as NoDataBean, this call returns a GmMsgListBean payload.
     */
    @Override
    public Observable<GmMsgListBean> gm_msg_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().gm_msg_list(map)
                .onErrorResumeNext(new HttpResponseFunc<GmMsgListBean>())
                .compose(RxSchedulers.<GmMsgListBean>switchThread());
    }
}
