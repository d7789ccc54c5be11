/*
 * Fetches and saves user data through a MineModel with three calls: get_user, save_user_extend and
 * get_user_profit. Each method runs only when NetUtil reports a connection, passes the map through
 * ModelUtils.getSortMap, subscribes to the model's observable and registers the subscription with
 * addSubscribe. Callbacks show a dialog on start and hide it on completion or error. They dispatch
 * on the reply code, where 10000 means success.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.UserBean;
import com.dorterel.distribution.bean.UserProfitBean;
import com.dorterel.distribution.mvp.contract.MineContract;
import com.dorterel.distribution.mvp.model.MineModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class MinePresenter extends MineContract.Presenter {

    /**
     * Setting mView and mModel here is required before any request, as each method and callback
     * reads them.
     */
    public MinePresenter(MineContract.View mView) {
        this.mView = mView;
        mModel = new MineModel();
    }


    @Override
    public void get_user(Map<String, Object> map) {
        // Offline calls return silently, with no dialog and no onFail.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.get_user(sortMap).subscribe(new Subscriber<UserBean>() {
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
                    // Only ApiException messages are shown; other errors fall through to the
                    // onCompleted call alone.
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // onError and onCompleted are exclusive in Rx, so this call is what hides the
                    // dialog after a failure.
                    onCompleted();
                }

                @Override
                public void onNext(UserBean userBean) {
                    // Success hands getData() to the view; any other code, such as 10001, shows
                    // the reply's msg.
                    if (userBean.getCode() == 10000) {
                        mView.onGetUserSuccess(userBean.getData());
                    } else {
                        mView.onFail(userBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void save_user_extend(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.save_user_extend(sortMap).subscribe(new Subscriber<NoDataBean>() {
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
                public void onNext(NoDataBean noDataBean) {
                    // Here the whole NoDataBean is passed to onCodeSuccess rather than a getData()
                    // result.
                    if (noDataBean.getCode() == 10000) {
                        mView.onCodeSuccess(noDataBean);
                    } else {
                        mView.onFail(noDataBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void get_user_profit(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.get_user_profit(sortMap).subscribe(new Subscriber<UserProfitBean>() {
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
                    // As in the other two methods, this keeps the dialog from staying up after an
                    // error.
                    onCompleted();
                }

                @Override
                public void onNext(UserProfitBean userProfitBean) {
                    // Code 10000 sends the profit data to onUserProfit; for a reply that arrives,
                    // onFail is the only other outcome.
                    if (userProfitBean.getCode() == 10000) {
                        mView.onUserProfit(userProfitBean.getData());
                    } else {
                        mView.onFail(userProfitBean.getMsg());
                    }
                }
            }));
        }
    }


}
