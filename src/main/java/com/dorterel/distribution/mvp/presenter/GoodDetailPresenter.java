/*
 * Loads the detail of one good for the detail screen. When connected, it sorts the map with
 * ModelUtils.getSortMap, subscribes to GoodDetailModel.info and hands the subscription to
 * addSubscribe. The dialog is shown on start and hidden on completion or error. Code 10000
 * delivers the bean's data to onInfoSuccess; any other code sends the message to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.GoodInfoBean;
import com.dorterel.distribution.mvp.contract.GoodDetailContract;
import com.dorterel.distribution.mvp.model.GoodDetailModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class GoodDetailPresenter extends GoodDetailContract.Presenter {

    public GoodDetailPresenter(GoodDetailContract.View mView) {
        this.mView = mView;
        mModel = new GoodDetailModel();
    }

    @Override
    public void info(Map<String, Object> map) {

        // Without a connection, the detail is not requested and the view gets no callback.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.info(map)
                    .subscribe(new Subscriber<GoodInfoBean>() {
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
                                // Only an ApiException yields a message; other errors just close
                                // the dialog.
                                mView.onFail(error_msg);
                            }
                            // Rx does not follow onError with onCompleted, so it is called here to
                            // hide the dialog.
                            onCompleted();
                        }

                        @Override
                        public void onNext(GoodInfoBean bean) {
                            if (bean.getCode() == 10000) {
                                mView.onInfoSuccess(bean.getData());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }
}
