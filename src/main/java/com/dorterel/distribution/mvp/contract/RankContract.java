/*
 * Declares the MVP pieces of the rank request. Presenter.rank starts it and Model.rank returns an
 * Observable of RankBean. The View receives only the list at data.list through onSuccess, or a
 * message through onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.RankBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface RankContract {
    public interface Model extends BaseModel {
        Observable<RankBean> rank(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(List<RankBean.DataBean.ListBean> list);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void rank(Map<String, Object> map);
    }
}
