/*
 * Declares the MVP pieces of the home screen, which makes three requests. head_list sends its
 * HeaderListBean data to onSuccess, new_index sends its IndexBean data to onIndexSuccess, and vip
 * sends its nested VipBean to onVipSuccess. Each Presenter method takes the same request map as
 * the Model method of the same name and returns nothing.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;

import java.util.Map;

import rx.Observable;

public interface HomeContract {
    public interface Model extends BaseModel {
        Observable<HeaderListBean> head_list(Map<String, Object> map);

        Observable<IndexBean> new_index(Map<String, Object> map);

        Observable<VipVipBean> vip(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        /**
         * onSuccess here serves only the head_list reply; the other two replies have their own
         * callbacks.
         */
        void onSuccess(HeaderListBean.DataBean bean);

        void onIndexSuccess(IndexBean.DataBean bean);

        void onVipSuccess(VipVipBean.DataBean.VipBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void head_list(Map<String, Object> map);

        public abstract void new_index(Map<String, Object> map);

        public abstract void vip(Map<String, Object> map);
    }
}
