/*
 * Declares the MVP pieces of the touch request. Presenter.touch starts it with a parameter map and
 * Model.touch returns an Observable of TouchBean. The View receives the inner DataBean through
 * onSuccess, or a message through onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.TouchBean;

import java.util.Map;

import rx.Observable;

public interface ContactWayContract {
    public interface Model extends BaseModel {
        Observable<TouchBean> touch(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(TouchBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void touch(Map<String, Object> map);
    }
}
