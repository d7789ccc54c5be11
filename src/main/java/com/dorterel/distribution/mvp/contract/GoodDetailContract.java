/*
 * Declares the MVP pieces of the goods detail request. Presenter.info starts it and Model.info
 * returns an Observable of GoodInfoBean. The View receives only the inner DataBean through
 * onInfoSuccess, or a message through onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.GoodInfoBean;

import java.util.Map;

import rx.Observable;

public interface GoodDetailContract {
    public interface Model extends BaseModel {
        Observable<GoodInfoBean> info(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onInfoSuccess(GoodInfoBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void info(Map<String, Object> map);
    }
}
