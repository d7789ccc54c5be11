/*
 * Fetches ranking data for a screen: rank() checks connectivity, passes the caller's parameters
 * through ModelUtils.getSortMap, subscribes to the model's request and turns each outcome into a
 * view callback. The dialog is shown when the subscription starts and hidden on completion or
 * error, and the result reaches the view either as onSuccess with the list or as onFail with a
 * message.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.RankBean;
import com.dorterel.distribution.mvp.contract.RankContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.RankModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class RankPresenter extends RankContract.Presenter {

    /**
     * Sets mView and mModel before any request can be made, giving each presenter its own
     * RankModel.
     */
    public RankPresenter(RankContract.View mView) {
        this.mView = mView;
        this.mModel = new RankModel();
    }

    @Override
    public void rank(Map<String, Object> params) {
        // With no connection the method returns at once: no dialog, no onFail, so the view gets no
        // sign that nothing was sent.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.rank(map).subscribe(new Subscriber<RankBean>() {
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
                    // Only an ApiException's message reaches onFail; any other error just closes
                    // the dialog through this onCompleted call.
                    onCompleted();
                }

                @Override
                public void onNext(RankBean o) {
                    // Only a code of exactly 10000 counts as success; a response with code 10001
                    // sends getMsg() to onFail instead. The dialog stays up until onCompleted
                    // follows.
                    if (o.getCode() == 10000) {
                        mView.onSuccess(o.getData().getList());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }
}
