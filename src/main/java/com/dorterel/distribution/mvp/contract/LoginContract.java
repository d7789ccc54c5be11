/*
 * Declares the MVP pieces of login, which combines three requests. The inner DataBeans of login
 * and post_code go to onLoginSuccess and onCodeSuccess. The whole AppUpdateBean from appUpdate
 * goes to either onUpdate or onFouciblyUpdate. Presenter methods share names and request maps with
 * the Model's, and onFail is the single error path for all three.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.LoginBean;
import com.dorterel.distribution.bean.PostCodeBean;

import java.util.Map;

import rx.Observable;

public interface LoginContract {
    public interface Model extends BaseModel {
        Observable<LoginBean> login(Map<String, Object> map);

        Observable<PostCodeBean> post_code(Map<String, Object> map);

        Observable<AppUpdateBean> appUpdate(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onLoginSuccess(LoginBean.DataBean bean);

        void onCodeSuccess(PostCodeBean.DataBean bean);

        /**
         * These two callbacks take the same whole AppUpdateBean as AppUpdateContract's onSuccess
         * and onFouciblyUpdate, so the update check can run from this screen too.
         */
        void onUpdate(AppUpdateBean bean);

        void onFouciblyUpdate(AppUpdateBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void login(Map<String, Object> map);

        public abstract void post_code(Map<String, Object> map);

        public abstract void appUpdate(Map<String, Object> map);
    }
}
