/*
 * Drives the address screens through three requests: add, update and list. Each one checks
 * connectivity, replaces the parameter map with ModelUtils.getSortMap's result, and subscribes to
 * the matching AddressModel stream. It then hands the subscription to addSubscribe. Every
 * subscriber shows the view's dialog in onStart and hides it in onCompleted, and onError calls
 * onCompleted itself so that a failure also closes the dialog. A bean with code 10000 goes to that
 * request's success callback; any other code goes to onFail with the bean's message.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.mvp.contract.AddressContract;
import com.dorterel.distribution.mvp.model.AddressModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class AddressPresenter extends AddressContract.Presenter {

    /**
     * mView and mModel are fields of the contract's Presenter base. The request methods
     * dereference both, so they must be set here.
     */
    public AddressPresenter(AddressContract.View mView) {
        this.mView = mView;
        mModel = new AddressModel();

    }

    @Override
    public void address_add(Map<String, Object> map) {

        // When offline, the method returns without a dialog, a request or an onFail call, so the
        // view gets no callback at all.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            // The map the model receives is the one getSortMap returns, not the caller's original.
            map = ModelUtils.getSortMap(map);

            // addSubscribe passes the subscription to the base presenter rather than dropping it.
            addSubscribe(mModel.address_add(map)
                    .subscribe(new Subscriber<AddressAddBean>() {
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
                            // Only an ApiException carries a message to show. Any other Throwable
                            // reaches no onFail, and the user just sees the dialog close.
                            if (e instanceof ApiException) {
                                String error_msg = ((ApiException) e).message;
                                mView.onFail(error_msg);
                            }

                            // Rx never calls onCompleted after onError, so it is called here by
                            // hand to hide the dialog that onStart showed.
                            onCompleted();
                        }

                        @Override
                        public void onNext(AddressAddBean bean) {
                            // Only code 10000 counts as success; any other code passes the
                            // server's message to onFail, as update and list do.
                            if (bean.getCode() == 10000) {
                                mView.onAddressAddSuccess(bean.getData());

                            } else {
                                mView.onFail(bean.getMsg());
                            }
                        }
                    }));

        }


    }

    @Override
    public void address_update(Map<String, Object> map) {
        // Same flow as address_add; a 10000 result goes to onAddressUpdateSuccess with the bean's
        // data.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.address_update(map)
                    .subscribe(new Subscriber<AddressAddBean>() {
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
                                String error_msg = ((ApiException) e).message;
                                mView.onFail(error_msg);
                            }

                            onCompleted();
                        }

                        @Override
                        public void onNext(AddressAddBean bean) {
                            if (bean.getCode() == 10000) {
                                mView.onAddressUpdateSuccess(bean.getData());

                            } else {
                                mView.onFail(bean.getMsg());
                            }
                        }
                    }));

        }
    }

    @Override
    public void address_list(Map<String, Object> map) {
        // The list request also shows the dialog, so each reload of the list displays it.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.address_list(map)
                    .subscribe(new Subscriber<AddressListBean>() {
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
                                String error_msg = ((ApiException) e).message;
                                mView.onFail(error_msg);
                            }
                            onCompleted();
                        }

                        @Override
                        public void onNext(AddressListBean bean) {
                            // Only the data part of the list bean reaches the view; the code and
                            // message are dropped on success.
                            if (bean.getCode() == 10000) {
                                mView.onAddressListSuccess(bean.getData());

                            } else {
                                mView.onFail(bean.getMsg());
                            }
                        }
                    }));

        }

    }
}
