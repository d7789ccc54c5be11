/*
 * Asks the server whether the app needs updating and routes the answer to one of three view
 * callbacks. The check runs only when online and sends the map ModelUtils.getSortMap returns. The
 * dialog is shown on start and hidden on completion or error, as in the other presenters.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.mvp.contract.AppUpdateContract;
import com.dorterel.distribution.mvp.model.AppUpdateModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class AppUpdatePresenter extends AppUpdateContract.Presenter {

    public AppUpdatePresenter(AppUpdateContract.View mView) {
        this.mView = mView;
        mModel = new AppUpdateModel();

    }

    @Override
    public void appUpdate(Map<String, Object> map) {

        // Offline, the method returns silently; no update prompt and no onFail reach the view.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.appUpdate(map)
                    .subscribe(new Subscriber<AppUpdateBean>() {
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

                            // Called by hand because Rx does not follow onError with onCompleted,
                            // and the dialog would otherwise stay open.
                            onCompleted();
                        }

                        @Override
                        public void onNext(AppUpdateBean bean) {
                            // There are three outcomes, and the whole bean is passed rather than
                            // its data. For example, code 10000 calls onSuccess, code 99999 calls
                            // onFouciblyUpdate, and any other code, such as 500, calls onFail with
                            // the message.
                            if (bean.getCode() == 10000) {
                                mView.onSuccess(bean);

                            } else if (bean.getCode() == 99999) {
                                mView.onFouciblyUpdate(bean);
                            }
                            else{
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }

    }
}
