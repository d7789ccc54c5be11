/*
 * Declares the MVP pieces of orders, six requests in all: order_action, order_created, order_info,
 * order_list, pay and update_order_address. Each Presenter method takes a request map and returns
 * nothing, while the Model method of the same name returns an Observable of its reply bean. The
 * View gets one success callback per request plus a shared onFail.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;

import java.util.Map;

import rx.Observable;

public interface OrderContract {
    public interface Model extends BaseModel {
        Observable<OrderActionBean> order_action(Map<String, Object> map);

        Observable<OrderCreatedBean> order_created(Map<String, Object> map);

        Observable<OrderInfoBean> order_info(Map<String, Object> map);

        Observable<OrderListBean> order_list(Map<String, Object> map);

        /**
         * pay returns PayBean, the same type VipContract.Model.pay returns, so changes to that
         * bean reach both contracts.
         */
        Observable<PayBean> pay(Map<String, Object> map);

        Observable<NoDataBean> update_order_address(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onOrderActionSuccess(OrderActionBean.DataBean bean);

        void onOrderCreatedSuccess(OrderCreatedBean.DataBean bean);

        /**
         * The order_info reply is unwrapped two levels, to data.info, before it reaches the View,
         * while the other replies stop at their DataBean.
         */
        void onOrderInfoSuccess(OrderInfoBean.DataBean.InfoBean bean);

        void onOrderListSuccess(OrderListBean.DataBean bean);

        void onPaySuccess(PayBean.DataBean bean);

        /**
         * update_order_address replies with NoDataBean, which is passed whole, as the other
         * NoDataBean replies in these contracts are.
         */
        void onUpdateAddressSuccess(NoDataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void order_action(Map<String, Object> map);

        public abstract void order_created(Map<String, Object> map);

        public abstract void order_info(Map<String, Object> map);

        public abstract void order_list(Map<String, Object> map);

        public abstract void pay(Map<String, Object> map);

        public abstract void update_order_address(Map<String, Object> map);
    }
}
