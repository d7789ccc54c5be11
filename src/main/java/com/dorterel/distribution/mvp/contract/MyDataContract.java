/*
 * Declares the MVP pieces of the price_list request. The Presenter starts it with a parameter map
 * and the Model returns an Observable of PriceListBean. The View receives the inner DataBean
 * through onSuccess, or a message through onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.PriceListBean;

import java.util.Map;

import rx.Observable;

public interface MyDataContract {
    public interface Model extends BaseModel {
        Observable<PriceListBean> price_list(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(PriceListBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void price_list(Map<String, Object> map);
    }
}
