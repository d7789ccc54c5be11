/*
 * Declares the MVP pieces of WeChat sign-in and of an upload-token request. access_token and
 * refresh_token both return WechatAccessTokenBean and both report through onSuccess with the whole
 * bean, since that reply has no envelope. wechat_userinfo likewise reports through
 * onUserInfoSuccess. weixin_login and make_qiniu_upload_token have enveloped replies whose
 * DataBeans reach onLoginSuccess and onQiNiuTokenSuccess.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.QiNiuTokenBean;
import com.dorterel.distribution.bean.WechatAccessTokenBean;
import com.dorterel.distribution.bean.WechatUserInfoBean;

import java.util.Map;

import rx.Observable;

public interface WechatContract {
    public interface Model extends BaseModel {
        Observable<WechatAccessTokenBean> access_token(Map<String, Object> map);

        Observable<WechatAccessTokenBean> refresh_token(Map<String, Object> map);

        Observable<WechatUserInfoBean> wechat_userinfo(Map<String, Object> map);

        /**
         * weixin_login returns LoginBean, the type LoginContract's login returns, so both sign-in
         * paths hand the same DataBean to their views.
         */
        Observable<LoginBean> weixin_login(Map<String, Object> map);

        Observable<QiNiuTokenBean> make_qiniu_upload_token(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        /**
         * Because both token requests arrive here with the same type, the View cannot tell an
         * access_token reply from a refresh_token reply.
         */
        void onSuccess(WechatAccessTokenBean bean);

        void onUserInfoSuccess(WechatUserInfoBean bean);

        void onLoginSuccess(LoginBean.DataBean bean);

        void onQiNiuTokenSuccess(QiNiuTokenBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void access_token(Map<String, Object> map);

        public abstract void refresh_token(Map<String, Object> map);

        public abstract void wechat_userinfo(Map<String, Object> map);

        public abstract void weixin_login(Map<String, Object> map);

        public abstract void make_qiniu_upload_token(Map<String, Object> map);
    }
}
