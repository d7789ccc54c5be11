/*
 * Declares the three MVP roles for a screen that loads free-exchange data, places a free-exchange
 * order, pays and changes VIP status. The Model returns one Observable per request, each taking a
 * parameter map. The abstract Presenter is typed on View and Model through BasePresenter and
 * exposes matching void methods. Results reach the View through one callback per request, or
 * through onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.FreeExchangeBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.PayBean;

import java.util.Map;

import rx.Observable;

public interface ZeroContract {
    public interface Model extends BaseModel {
        Observable<FreeExchangeBean> free_exchange(Map<String, Object> map);

        Observable<PayBean> pay(Map<String, Object> map);

        Observable<OrderCreatedBean> free_exchange_order(Map<String, Object> map);

        Observable<NoDataBean> change_vip(Map<String, Object> map);
    }

    /**
     * Three success callbacks receive the inner DataBean, but onChangeVipSuccess receives the
     * whole NoDataBean.
     */
    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(FreeExchangeBean.DataBean bean);

        void onPaySuccess(PayBean.DataBean bean);

        void onOrderSuccess(OrderCreatedBean.DataBean bean);

        void onChangeVipSuccess(NoDataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void free_exchange(Map<String, Object> map);

        public abstract void pay(Map<String, Object> map);

        public abstract void free_exchange_order(Map<String, Object> map);

        public abstract void change_vip(Map<String, Object> map);
    }
}
