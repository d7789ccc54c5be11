/*
 * Drives three requests for one view: vip loads a VIP value, vip_pay loads payment data, and pay
 * loads a payment result. Each method checks connectivity, passes its parameters through
 * ModelUtils.getSortMap, subscribes to the matching VipModel call and registers the subscription
 * with addSubscribe. Every subscriber shows the dialog on start, hides it on completion, and calls
 * onCompleted from onError so that a failed request closes it too. Each success has its own view
 * callback, while all three requests report failures through the single onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.bean.VipPayBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.VipContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.VipModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class VipPresenter extends VipContract.Presenter {

    /**
     * The VipModel created here serves all three requests, and mView receives every callback.
     */
    public VipPresenter(VipContract.View mView) {
        this.mView = mView;
        this.mModel = new VipModel();
    }

    @Override
    public void vip(Map<String, Object> params) {
        // No connection means no request and no callback at all, neither dialog nor onFail.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.vip(map).subscribe(new Subscriber<VipVipBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                // Non-ApiException errors reach the view only as the hidden dialog; there is no
                // onFail message for them.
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
                public void onNext(VipVipBean o) {
                    // Only code 10000 succeeds, and then just getData().getVip() is passed on, not
                    // the whole data object.
                    if (o.getCode() == 10000) {
                        mView.onVipSuccess(o.getData().getVip());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void vip_pay(Map<String, Object> params) {
        // Same guard, parameter handling and subscriber shape as vip; only the model call and the
        // success callback differ.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.vip_pay(map).subscribe(new Subscriber<VipPayBean>() {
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
                public void onNext(VipPayBean o) {
                    // On code 10000 the whole data object goes to onVipPaySuccess; any other code
                    // shares onFail with the other two requests, so the view cannot tell from the
                    // message alone which call failed.
                    if (o.getCode() == 10000) {
                        mView.onVipPaySuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void pay(Map<String, Object> params) {
        // Same guard and flow as the other two requests, with the result sent to onPaySuccess.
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
                    // Code 10000 hands getData() to onPaySuccess; any other code sends getMsg() to
                    // onFail while the dialog waits for onCompleted.
                    if (o.getCode() == 10000) {
                        mView.onPaySuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }


}
