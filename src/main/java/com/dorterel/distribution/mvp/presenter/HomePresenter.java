/*
 * Sends the home-screen requests (head_list, new_index, vip) to a HomeModel and routes each reply
 * to the view. Every request method follows the same path. It does nothing when NetUtil reports no
 * connection, passes the caller's map through ModelUtils.getSortMap, subscribes to the model's
 * observable and registers the subscription with addSubscribe. Each subscriber shows the dialog on
 * start and hides it on completion or error. It sends code 10000 replies to a view success
 * callback and every other code to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.HomeContract;
import com.dorterel.distribution.mvp.model.HomeModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class HomePresenter extends HomeContract.Presenter {

    /**
     * The view and model set here are the fields every request method and callback reads, so
     * construction must come before any request.
     */
    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
        mModel = new HomeModel();
    }

    @Override
    public void head_list(Map<String, Object> map) {
        // When offline the method returns without any view callback: no dialog and no onFail, so
        // the view gets no signal that nothing was sent.
        if (NetUtil.isConnected(MyApplication.getInstance())){
            // The model receives the map returned by getSortMap, not the caller's map.
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.head_list(sortMap).subscribe(new Subscriber<HeaderListBean>() {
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
                    // Only an ApiException carries a message for the view; any other error reaches
                    // no onFail and only hides the dialog.
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // Rx delivers onError instead of onCompleted, so the dialog is hidden here by
                    // calling it by hand; without this call a failed request would leave the
                    // dialog showing.
                    onCompleted();
                }

                @Override
                public void onNext(HeaderListBean headerListBean) {
                    // A reply that arrives is judged by its code; for example a reply with code
                    // 10001 goes to onFail with its msg, then onCompleted hides the dialog.
                    if (headerListBean.getCode() == 10000) {
                        mView.onSuccess(headerListBean.getData());
                    } else {
                        mView.onFail(headerListBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void new_index(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())){
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.new_index(sortMap).subscribe(new Subscriber<IndexBean>() {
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
                public void onNext(IndexBean indexBean) {
                    if (indexBean.getCode() == 10000) {
                        mView.onIndexSuccess(indexBean.getData());
                    } else {
                        mView.onFail(indexBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void vip(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())){
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.vip(sortMap).subscribe(new Subscriber<VipVipBean>() {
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
                public void onNext(VipVipBean vipVipBean) {
                    if (vipVipBean.getCode() == 10000) {
                        // Unlike the other two methods, the data is unwrapped one level further,
                        // to its vip value, before reaching the view.
                        mView.onVipSuccess(vipVipBean.getData().getVip());
                    } else {
                        mView.onFail(vipVipBean.getMsg());
                    }
                }
            }));
        }
    }
}
