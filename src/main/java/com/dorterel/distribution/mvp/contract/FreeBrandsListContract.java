/*
 * Declares the MVP pieces for listing free brands and submitting a choice. The whole
 * FreeBrandsListBean from free_brands_list reaches onSuccess, and the NoDataBean from
 * add_free_goods reaches onCommitSuccess. Presenter methods mirror the Model's by name and take
 * the same request map. They return nothing because results flow back through the View.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.NoDataBean;

import java.util.Map;

import rx.Observable;

public interface FreeBrandsListContract {
    public interface Model extends BaseModel {
        Observable<FreeBrandsListBean> free_brands_list(Map<String, Object> map);

        Observable<NoDataBean> add_free_goods(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(FreeBrandsListBean bean);

        void onCommitSuccess(NoDataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void free_brands_list(Map<String, Object> map);

        public abstract void add_free_goods(Map<String, Object> map);
    }
}
