/*
 * Declares the MVP pieces of the update check. Presenter.appUpdate starts the request and
 * Model.appUpdate yields an Observable of AppUpdateBean. The View then gets either onSuccess or
 * onFouciblyUpdate with the whole bean rather than its data.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.AppUpdateBean;

import java.util.Map;

import rx.Observable;

public interface AppUpdateContract {
    public interface Model extends BaseModel {
        Observable<AppUpdateBean> appUpdate(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(AppUpdateBean bean);

        void onFouciblyUpdate(AppUpdateBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void appUpdate(Map<String, Object> map);
    }
}
