/*
 * Declares the MVP pieces for two requests. The feedback reply is a NoDataBean passed whole to
 * onSuccess. The gm_msg_list reply is unwrapped down to a List of ListBean items for onMsgSuccess.
 * Each Presenter method shares its name with the Model method it drives.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.GmMsgListBean;
import com.dorterel.distribution.bean.NoDataBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface FeedBackContract {
    public interface Model extends BaseModel {
        Observable<NoDataBean> feedback(Map<String, Object> map);

        Observable<GmMsgListBean> gm_msg_list(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onSuccess(NoDataBean bean);

        void onMsgSuccess(List<GmMsgListBean.DataBean.ListBean> list);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void feedback(Map<String, Object> map);

        public abstract void gm_msg_list(Map<String, Object> map);
    }
}
