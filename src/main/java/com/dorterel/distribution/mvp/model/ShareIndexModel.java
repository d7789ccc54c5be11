/*
 * Backs the share screen with its index data and a student list. Each request forwards the map
 * unchanged to the ApiEngine service, routes errors to HttpResponseFunc via onErrorResumeNext and
 * composes RxSchedulers.switchThread.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.ShareIndexBean;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.ShareIndexContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class ShareIndexModel implements ShareIndexContract.Model {
    @Override
    public Observable<ShareIndexBean> share_index(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().share_index(map)
                .onErrorResumeNext(new HttpResponseFunc<ShareIndexBean>())
                .compose(RxSchedulers.<ShareIndexBean>switchThread());
    }

    /**
     * Builds the same student_list call and chain as StudentListModel, so both Models issue the
     * same request for the same map.
     */
    @Override
    public Observable<StudentListBean> student_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().student_list(map)
                .onErrorResumeNext(new HttpResponseFunc<StudentListBean>())
                .compose(RxSchedulers.<StudentListBean>switchThread());
    }
}
