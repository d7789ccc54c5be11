/*
 * Handles four requests for one view: free_exchange, free_exchange_order, pay and change_vip. Each
 * checks connectivity, reshapes its parameters with ModelUtils.getSortMap, subscribes to the
 * matching ZeroModel call and registers that subscription with addSubscribe. Every subscriber
 * shows the dialog in onStart, hides it in onCompleted, and calls onCompleted from onError so that
 * a failure also closes it. A code of 10000 routes each result to its own success callback, and
 * every other code or ApiException message goes to the shared onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.FreeExchangeBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.ZeroContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.ZeroModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class ZeroPresenter extends ZeroContract.Presenter {

    /**
     * mView and mModel are set once here and shared by all four request methods.
     */
    public ZeroPresenter(ZeroContract.View mView) {
        this.mView = mView;
        this.mModel = new ZeroModel();
    }

    @Override
    public void free_exchange(Map<String, Object> params) {
        // When offline the method does nothing: no dialog, no request, no onFail.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.free_exchange(map).subscribe(new Subscriber<FreeExchangeBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                // Only ApiException supplies a message; for any other throwable the view just sees
                // the dialog close through onCompleted.
                @Override
                public void onError(Throwable e) {
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(FreeExchangeBean o) {
                    // Only code 10000 is a success, and getData() then goes to onSuccess; for
                    // example, code 10002 sends getMsg() to onFail and leaves the dialog up until
                    // onCompleted.
                    if (o.getCode() == 10000) {
                        mView.onSuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void free_exchange_order(Map<String, Object> params) {
        // Same guard and sorted-map flow as free_exchange, but aimed at the model's order call.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.free_exchange_order(map).subscribe(new Subscriber<OrderCreatedBean>() {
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
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                // On code 10000 the order data goes to onOrderSuccess, separate from onSuccess, so
                // the view can tell the two results apart even though both report failures through
                // onFail.
                @Override
                public void onNext(OrderCreatedBean o) {
                    if (o.getCode() == 10000) {
                        mView.onOrderSuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void pay(Map<String, Object> params) {
        // Same flow again, with the payment result routed to onPaySuccess.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.pay(map).subscribe(new Subscriber<PayBean>() {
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
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(PayBean o) {
                    // getData() reaches onPaySuccess only on code 10000; any other code sends
                    // getMsg() to onFail.
                    if (o.getCode() == 10000) {
                        mView.onPaySuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void change_vip(Map<String, Object> params) {
        // Same flow as the other requests, for the model's change_vip call.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.change_vip(map).subscribe(new Subscriber<NoDataBean>() {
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
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(NoDataBean o) {
                    // A NoDataBean has no payload to unwrap, so on code 10000 the whole bean is
                    // passed to onChangeVipSuccess, unlike the other three requests, which pass
                    // getData().
                    if (o.getCode() == 10000) {
                        mView.onChangeVipSuccess(o);
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }
}
