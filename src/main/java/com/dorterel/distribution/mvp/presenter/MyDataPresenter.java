/*
 * Requests a price list through a MyDataModel and reports it to the view, skipping the request
 * when NetUtil reports no connection. The map goes through ModelUtils.getSortMap before reaching
 * the model, and the subscription is registered with addSubscribe.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.PriceListBean;
import com.dorterel.distribution.mvp.contract.MyDataContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.MyDataModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class MyDataPresenter extends MyDataContract.Presenter {

    public MyDataPresenter(MyDataContract.View mView) {
        this.mView = mView;
        mModel = new MyDataModel();
    }

    @Override
    public void price_list(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.price_list(sortMap).subscribe(new Subscriber<PriceListBean>() {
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
                    // Called by hand because Rx sends onError instead of onCompleted, so the
                    // dialog would otherwise stay visible; non-ApiException errors reach only this
                    // step.
                    onCompleted();
                }

                @Override
                public void onNext(PriceListBean priceListBean) {
                    // Code 10000 passes the list data to onSuccess; for example code 10001 sends
                    // the msg to onFail, then the dialog closes on completion.
                    if (priceListBean.getCode() == 10000) {
                        mView.onSuccess(priceListBean.getData());
                    } else {
                        mView.onFail(priceListBean.getMsg());
                    }
                }
            }));
        }
    }
}
