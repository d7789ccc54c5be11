/*
 * Fetches data for the contact screen with one request. When connected, it sorts the map with
 * ModelUtils.getSortMap, subscribes to ContactWayModel.touch and registers the subscription with
 * addSubscribe. The dialog opens on start and closes on completion or error. A code of 10000
 * passes the bean's data to onSuccess; other codes pass the message to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.TouchBean;
import com.dorterel.distribution.mvp.contract.ContactWayContract;
import com.dorterel.distribution.mvp.model.ContactWayModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class ContactWayPresenter extends ContactWayContract.Presenter {

    public ContactWayPresenter(ContactWayContract.View mView) {
        this.mView = mView;
        mModel = new ContactWayModel();
    }

    @Override
    public void touch(Map<String, Object> map) {
        // Without a connection, nothing is sent and the view receives no callback.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.touch(map)
                    .subscribe(new Subscriber<TouchBean>() {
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
                            // Errors that are not ApiException produce no onFail; only the dialog
                            // is closed.
                            if (e instanceof ApiException) {
                                String error_msg = ((ApiException) e).message;
                                mView.onFail(error_msg);
                            }
                            // Rx skips onCompleted after an error, so it is invoked here to hide
                            // the dialog.
                            onCompleted();
                        }

                        @Override
                        public void onNext(TouchBean bean) {
                            if (bean.getCode() == 10000) {
                                mView.onSuccess(bean.getData());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }
}
