/*
 * Sends feedback and loads a message list for the feedback screen. Both methods follow the same
 * path: a connectivity check, getSortMap on the map, then a FeedBackModel stream subscribed with
 * addSubscribe. Both show and hide the same view dialog and report failures through the shared
 * onFail. A code of 10000 means success; feedback hands the whole bean to onSuccess, while
 * gm_msg_list hands only the list inside the bean's data to onMsgSuccess.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.GmMsgListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FeedBackContract;
import com.dorterel.distribution.mvp.model.FeedBackModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class FeedBackPresenter extends FeedBackContract.Presenter{

    public FeedBackPresenter(FeedBackContract.View mView) {
        this.mView = mView;
        mModel = new FeedBackModel();
    }

    @Override
    public void feedback(Map<String, Object> map) {

        // Offline, the feedback is not sent and the view is not told, so any text the user entered
        // stays on screen.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.feedback(map)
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
                            // Called here because Rx ends with onError alone. This is what hides
                            // the dialog after a failed send.
                            onCompleted();
                        }

                        @Override
                        public void onNext(NoDataBean bean) {
                            if (bean.getCode() == 10000) {
                                // The whole NoDataBean is passed, not a data field.
                                mView.onSuccess(bean);
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }

    @Override
    public void gm_msg_list(Map<String, Object> map) {
        // Offline, the list is simply not loaded and no callback fires.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.gm_msg_list(map)
                    .subscribe(new Subscriber<GmMsgListBean>() {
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
                            // Hides the dialog after a failed load, since Rx will not call
                            // onCompleted after onError.
                            onCompleted();
                        }

                        @Override
                        public void onNext(GmMsgListBean bean) {
                            if (bean.getCode() == 10000) {
                                // Only the list nested two levels down reaches the view. For a
                                // bean with code 10000, the view gets getData().getList() and
                                // nothing else from the response.
                                mView.onMsgSuccess(bean.getData().getList());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }
}
