/*
 * Drives the login screen's three requests (login, post_code and appUpdate) through a LoginModel
 * and reports results to the view. Each method checks connectivity, passes the map through
 * ModelUtils.getSortMap, subscribes to the model's observable and hands the subscription to
 * addSubscribe. The subscriber wraps the call in showDialog and hideDialog and splits the reply by
 * its code. appUpdate is the one method with a third outcome, code 99999, and it passes the whole
 * bean rather than its data.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.PostCodeBean;
import com.dorterel.distribution.mvp.contract.LoginContract;
import com.dorterel.distribution.mvp.model.LoginModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        // The model created here is what every request method calls, and mView must be set before
        // any callback runs.
        mModel = new LoginModel();
    }


    @Override
    public void login(Map<String, Object> map) {
        // No connection means no request and no view callback at all.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.login(sortMap).subscribe(new Subscriber<LoginBean>() {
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
                    // Non-ApiException errors skip onFail, so the view sees only the dialog
                    // closing.
                    if (e instanceof ApiException) {
                        String message = ((ApiException) e).message;
                        mView.onFail(message);
                    }
                    // Calling onCompleted here is the only way the dialog is hidden after an
                    // error, since Rx never calls both terminal methods.
                    onCompleted();
                }

                @Override
                public void onNext(LoginBean loginBean) {
                    // Code 10000 passes the reply's data to onLoginSuccess; any other code shows
                    // the server's msg through onFail.
                    if (loginBean.getCode() == 10000) {
                        mView.onLoginSuccess(loginBean.getData());
                    } else {
                        mView.onFail(loginBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void post_code(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.post_code(sortMap).subscribe(new Subscriber<PostCodeBean>() {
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
                public void onNext(PostCodeBean postCodeBean) {
                    if (postCodeBean.getCode() == 10000) {
                        mView.onCodeSuccess(postCodeBean.getData());
                    } else {
                        mView.onFail(postCodeBean.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void appUpdate(Map<String, Object> map) {
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> sortMap = ModelUtils.getSortMap(map);
            addSubscribe(mModel.appUpdate(sortMap).subscribe(new Subscriber<AppUpdateBean>() {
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
                public void onNext(AppUpdateBean appUpdateBean) {
                    // Code 10000 leads to onUpdate with the whole bean, so the view reads the
                    // update details from it directly.
                    if (appUpdateBean.getCode() == 10000) {
                        mView.onUpdate(appUpdateBean);
                    } else if (appUpdateBean.getCode() == 99999) {
                        mView.onFouciblyUpdate(appUpdateBean);
                    } else {
                        mView.onFail(appUpdateBean.getMsg());
                    }
                }
            }));
        }
    }

}
