/*
 * Supplies the student-list Model. student_list passes its map unchanged to the ApiEngine service,
 * hands errors to HttpResponseFunc through onErrorResumeNext and applies
 * RxSchedulers.switchThread, matching ShareIndexModel's method of the same name.
 */
package com.dorterel.distribution.mvp.model;

import com.dorterel.distribution.api.ApiEngine;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.StudentListContract;
import com.dorterel.distribution.rx.HttpResponseFunc;
import com.dorterel.distribution.rx.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class StudentListModel implements StudentListContract.Model {
    @Override
    public Observable<StudentListBean> student_list(Map<String, Object> map) {
        return ApiEngine.getInstance().getApiService().student_list(map)
                .onErrorResumeNext(new HttpResponseFunc<StudentListBean>())
                .compose(RxSchedulers.<StudentListBean>switchThread());
    }
}
