/*
 * Declares the MVP pieces of the student_list request. The Presenter starts it with a map and the
 * Model returns an Observable of StudentListBean. The View's onSuccess receives only data.list, or
 * onFail receives a message.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.StudentListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface StudentListContract {
    public interface Model extends BaseModel {
        Observable<StudentListBean> student_list(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(List<StudentListBean.DataBean.ListBean> list);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void student_list(Map<String, Object> map);
    }
}
