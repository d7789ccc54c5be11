/*
 * Loads a list of free brands and submits free goods for one screen. Each method checks
 * connectivity, replaces the map with getSortMap's result, and subscribes to the matching
 * FreeBrandsListModel stream through addSubscribe. Both share the view's dialog and its onFail. So
 * if the two run at once, the first to finish hides the dialog while the other is still pending. A
 * code of 10000 sends the whole bean to onSuccess for the list or onCommitSuccess for the submit;
 * other codes send the message to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FreeBrandsListContract;
import com.dorterel.distribution.mvp.model.FreeBrandsListModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class FreeBrandsListPresenter extends FreeBrandsListContract.Presenter {

    public FreeBrandsListPresenter(FreeBrandsListContract.View mView) {
        this.mView = mView;
        mModel = new FreeBrandsListModel();
    }

    @Override
    public void free_brands_list(Map<String, Object> map) {
        // Offline, the list request is dropped without any callback.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.free_brands_list(map)
                    .subscribe(new Subscriber<FreeBrandsListBean>() {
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
                            // Closes the dialog after an error, because Rx does not call
                            // onCompleted once onError has run.
                            onCompleted();
                        }

                        @Override
                        public void onNext(FreeBrandsListBean bean) {
                            if (bean.getCode() == 10000) {
                                mView.onSuccess(bean);
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }

    @Override
    public void add_free_goods(Map<String, Object> map) {
        // Offline, the submission is dropped silently; the view never learns that nothing was
        // committed.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.add_free_goods(map)
                    .subscribe(new Subscriber<NoDataBean>() {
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
                            // Same manual onCompleted call as in the list request, to hide the
                            // dialog.
                            onCompleted();
                        }

                        @Override
                        public void onNext(NoDataBean bean) {
                            if (bean.getCode() == 10000) {
                                // A successful commit reports to onCommitSuccess, not onSuccess,
                                // so the view can tell it apart from a list load.
                                mView.onCommitSuccess(bean);
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }
}
