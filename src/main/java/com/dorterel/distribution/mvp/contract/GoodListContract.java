/*
 * Declares the MVP pieces of the goods list. index and page both return IndexBean and deliver its
 * DataBean, to onIndexSuccess and onPageSuccess respectively, so the View tells the two replies
 * apart only by which callback fires. vip delivers the nested VipBean. Presenter methods mirror
 * the Model's by name and request map.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;

import java.util.Map;

import rx.Observable;

public interface GoodListContract {
    public interface Model extends BaseModel {
        Observable<IndexBean> index(Map<String, Object> map);

        Observable<IndexBean> page(Map<String, Object> map);

        Observable<VipVipBean> vip(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onIndexSuccess(IndexBean.DataBean bean);

        void onPageSuccess(IndexBean.DataBean bean);

        void onVipSuccess(VipVipBean.DataBean.VipBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void index(Map<String, Object> map);

        public abstract void page(Map<String, Object> map);

        public abstract void vip(Map<String, Object> map);
    }
}
