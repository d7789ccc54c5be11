/*
 * Handles order operations through an OrderModel: order_action, order_created, order_info,
 * order_list, pay and update_order_address. All six methods share one path. Each returns at once
 * if NetUtil reports no connection, passes the map through ModelUtils.getSortMap, subscribes to
 * the model call and registers the subscription with addSubscribe. Each subscriber shows the
 * dialog in onStart and hides it in onCompleted, which onError also calls. A reply with code 10000
 * goes to a method-specific success callback on the view, and every other code sends the reply's
 * msg to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.OrderContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.OrderModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class OrderPresenter extends OrderContract.Presenter {

    /**
     * The constructor sets the view and model that every method below reads, so it must run before
     * any request.
     */
    public OrderPresenter(OrderContract.View mView) {
        this.mView = mView;
        mModel = new OrderModel();
    }


    @Override
    public void order_action(Map<String, Object> map) {
        // Without a connection nothing is sent and the view gets neither a dialog nor an onFail
        // callback.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            // The model gets the map returned by getSortMap, not the caller's map.
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.order_action(sortMap).subscribe(new Subscriber<OrderActionBean>() {
                @Override
                public void onStart() {
                    // onStart runs when the subscription begins, before any reply, so the dialog
                    // is up for the whole call.
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // Only an ApiException yields a message for onFail; other throwables close the
                    // dialog without telling the view why.
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // Rx ends a stream with either onError or onCompleted, never both, so calling
                    // onCompleted here is what hides the dialog after a failure.
                    onCompleted();
                }

                @Override
                public void onNext(OrderActionBean orderActionBean) {
                    // A reply that arrives is judged by its code: 10000 passes getData() to
                    // onOrderActionSuccess, while for example 10002 sends getMsg() to onFail, then
                    // onCompleted hides the dialog.
                    if (orderActionBean.getCode() == 10000) {
                        mView.onOrderActionSuccess(orderActionBean.getData());
                    } else {
                        mView.onFail(orderActionBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void order_created(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.order_created(sortMap).subscribe(new Subscriber<OrderCreatedBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        // Order creation errors follow the same rule: only ApiException messages
                        // reach the view.
                        mView.onFail(message);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(OrderCreatedBean orderCreatedBean) {
                    if (orderCreatedBean.getCode() == 10000) {
                        // onOrderCreatedSuccess receives getData(); any code other than 10000 is
                        // shown through onFail instead.
                        mView.onOrderCreatedSuccess(orderCreatedBean.getData());
                    } else {
                        mView.onFail(orderCreatedBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void order_info(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.order_info(sortMap).subscribe(new Subscriber<OrderInfoBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // Hides the dialog after a failed detail request, as in every other method
                    // here.
                    onCompleted();
                }

                @Override
                public void onNext(OrderInfoBean orderInfoBean) {
                    if (orderInfoBean.getCode() == 10000) {
                        // Order details are unwrapped two levels, getData() then getInfo(), before
                        // the view sees them.
                        mView.onOrderInfoSuccess(orderInfoBean.getData().getInfo());
                    } else {
                        mView.onFail(orderInfoBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void order_list(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.order_list(sortMap).subscribe(new Subscriber<OrderListBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(OrderListBean orderListBean) {
                    if (orderListBean.getCode() == 10000) {
                        // The whole data object from the reply goes to onOrderListSuccess.
                        mView.onOrderListSuccess(orderListBean.getData());
                    } else {
                        mView.onFail(orderListBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void pay(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.pay(sortMap).subscribe(new Subscriber<PayBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // Without this call a failed payment would leave the dialog on screen.
                    onCompleted();
                }

                @Override
                public void onNext(PayBean payBean) {
                    if (payBean.getCode() == 10000) {
                        // Payment data goes to onPaySuccess only on code 10000; any other code
                        // reports the server's msg as in the other methods.
                        mView.onPaySuccess(payBean.getData());
                    } else {
                        mView.onFail(payBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void update_order_address(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            // The address update uses NoDataBean, the same reply type as
            // MinePresenter.save_user_extend.
            addSubscribe(mModel.update_order_address(sortMap).subscribe(new Subscriber<NoDataBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(NoDataBean orderUpdateAddressBean) {
                    if (orderUpdateAddressBean.getCode() == 10000) {
                        // The whole bean, not a getData() result, is passed to
                        // onUpdateAddressSuccess.
                        mView.onUpdateAddressSuccess(orderUpdateAddressBean);
                    } else {
                        mView.onFail(orderUpdateAddressBean.getMsg());
                    }
                }
            }));
        }
    }


}
