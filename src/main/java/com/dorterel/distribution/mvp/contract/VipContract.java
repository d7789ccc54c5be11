/*
 * Declares the MVP pieces of buying VIP, with three requests. vip delivers the nested VipBean
 * status to onVipSuccess, vip_pay delivers the DataBean holding order_id to onVipPaySuccess, and
 * pay delivers PayBean's data to onPaySuccess. Presenter methods take the same request maps as the
 * Model methods whose names they share.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.bean.VipPayBean;
import com.dorterel.distribution.bean.VipVipBean;

import java.util.Map;

import rx.Observable;

public interface VipContract {
    public interface Model extends BaseModel {
        Observable<VipVipBean> vip(Map<String, Object> map);

        Observable<VipPayBean> vip_pay(Map<String, Object> map);

        Observable<PayBean> pay(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onVipSuccess(VipVipBean.DataBean.VipBean bean);

        void onVipPaySuccess(VipPayBean.DataBean bean);

        void onPaySuccess(PayBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void vip(Map<String, Object> map);

        public abstract void vip_pay(Map<String, Object> map);

        public abstract void pay(Map<String, Object> map);
    }
}
