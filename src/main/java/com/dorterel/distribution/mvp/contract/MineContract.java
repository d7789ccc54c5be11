/*
 * Declares the MVP pieces of the account screen. get_user delivers UserBean's data to
 * onGetUserSuccess and get_user_profit delivers UserProfitBean's data to onUserProfit.
 * save_user_extend delivers its whole NoDataBean to onCodeSuccess. Presenter methods take the same
 * request maps as the Model methods whose names they share.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;

import java.util.Map;

import rx.Observable;

public interface MineContract {
    public interface Model extends BaseModel {
        Observable<UserBean> get_user(Map<String, Object> map);

        Observable<NoDataBean> save_user_extend(Map<String, Object> map);

        Observable<UserProfitBean> get_user_profit(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onGetUserSuccess(UserBean.DataBean bean);

        /**
         * onCodeSuccess is the only callback here typed for NoDataBean, the reply of
         * save_user_extend.
         */
        void onCodeSuccess(NoDataBean bean);

        void onUserProfit(UserProfitBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void get_user(Map<String, Object> map);

        public abstract void save_user_extend(Map<String, Object> map);

        public abstract void get_user_profit(Map<String, Object> map);
    }
}
