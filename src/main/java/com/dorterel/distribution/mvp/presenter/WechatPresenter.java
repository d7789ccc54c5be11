/*
 * Runs five requests for one view, and they follow two kinds of response rules. access_token,
 * refresh_token and wechat_userinfo send the caller's map to WechatModel unchanged and judge the
 * reply by errcode and errmsg. weixin_login and make_qiniu_upload_token first pass the map through
 * ModelUtils.getSortMap and judge the reply by code and msg, where only 10000 succeeds. Every
 * method checks connectivity first, registers its subscription with addSubscribe, shows the dialog
 * on start and hides it on completion or error. Any failure from any of the five requests reaches
 * the view through the same onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;
import com.dorterel.distribution.mvp.contract.WechatContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.WechatModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class WechatPresenter extends WechatContract.Presenter {

    /**
     * One WechatModel handles all five requests; mView receives every callback.
     */
    public WechatPresenter(WechatContract.View mView) {
        this.mView = mView;
        this.mModel = new WechatModel();
    }

    @Override
    public void access_token(Map<String, Object> params) {
        // When offline nothing is sent and the view gets no callback. Unlike the server calls
        // below, the params map goes to the model as given, without ModelUtils.getSortMap.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            addSubscribe(mModel.access_token(params).subscribe(new Subscriber<WechatAccessTokenBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                // Only an ApiException passes a message to onFail; the onCompleted call below then
                // hides the dialog, which is the only visible effect of any other throwable.
                @Override
                public void onError(Throwable e) {
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(WechatAccessTokenBean o) {
                    // These responses carry errcode and errmsg instead of code and msg. A
                    // success has no errcode (0); any other value is reported as a failure.
                    if (o.getErrcode() == 0) {
                        mView.onSuccess(o);
                    } else {
                        mView.onFail(o.getErrmsg());
                    }
                }
            }));
        }
    }

    @Override
    public void refresh_token(Map<String, Object> params) {
        // Same path as access_token: the map is sent unchanged and the reply is judged by errcode.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            addSubscribe(mModel.refresh_token(params).subscribe(new Subscriber<WechatAccessTokenBean>() {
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
                    onCompleted();
                }

                // Same errcode rule as access_token, and the refreshed token bean goes to the same
                // onSuccess, so the view cannot tell a refresh from a first fetch by the callback
                // alone.
                @Override
                public void onNext(WechatAccessTokenBean o) {
                    if (o.getErrcode() == 0) {
                        mView.onSuccess(o);
                    } else {
                        mView.onFail(o.getErrmsg());
                    }
                }
            }));
        }
    }

    @Override
    public void wechat_userinfo(Map<String, Object> params) {
        // The map is again passed as given, and the connectivity guard again drops offline calls
        // silently.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            addSubscribe(mModel.wechat_userinfo(params).subscribe(new Subscriber<WechatUserInfoBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                // Non-ApiException errors give no onFail here either; the dialog is closed through
                // onCompleted.
                @Override
                public void onError(Throwable e) {
                    //捕获自定义异常
                    if (e instanceof ApiException) {
                        String msg = ((ApiException) e).message;
                        mView.onFail(msg);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(WechatUserInfoBean o) {
                    // Same rule as the token calls: only errcode 0 succeeds, and the whole bean
                    // goes to onUserInfoSuccess.
                    if (o.getErrcode() == 0) {
                        mView.onUserInfoSuccess(o);
                    } else {
                        mView.onFail(o.getErrmsg());
                    }
                }
            }));
        }
    }

    @Override
    public void weixin_login(Map<String, Object> params) {
        // Unlike the three errcode requests, this one passes the map through ModelUtils.getSortMap
        // before the model call.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.weixin_login(map).subscribe(new Subscriber<LoginBean>() {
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
                    onCompleted();
                }

                // Server replies use code and msg instead of errcode: only code 10000 sends
                // getData() to onLoginSuccess, so a reply with code 10001 shows its msg through
                // onFail.
                @Override
                public void onNext(LoginBean o) {
                    if (o.getCode() == 10000) {
                        mView.onLoginSuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void make_qiniu_upload_token(Map<String, Object> params) {
        // Follows the same sorted-map path as weixin_login.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.make_qiniu_upload_token(map).subscribe(new Subscriber<QiNiuTokenBean>() {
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
                    onCompleted();
                }

                @Override
                public void onNext(QiNiuTokenBean o) {
                    // Code 10000 sends getData() to onQiNiuTokenSuccess; any other code ends up in
                    // the onFail shared by all five requests.
                    if (o.getCode() == 10000) {
                        mView.onQiNiuTokenSuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }
}
