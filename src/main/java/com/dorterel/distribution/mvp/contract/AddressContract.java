/*
 * Declares the address screen's MVP pieces. The Model turns each request map into an Observable of
 * the reply bean, the Presenter's void methods of the same names start those requests, and results
 * come back through View callbacks, with onFail carrying an error message.
 */
package com.dorterel.distribution.mvp.contract;

import com.dorterel.distribution.base.BaseModel;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.base.BaseView;
import com.dorterel.distribution.bean.AddressAddBean;
import com.dorterel.distribution.bean.AddressListBean;

import java.util.Map;

import rx.Observable;

public interface AddressContract {
    public interface Model extends BaseModel {
        /**
         * address_update and address_add both return AddressAddBean, so both success callbacks
         * take the same DataBean type. A change to that bean affects both flows.
         */
        Observable<AddressAddBean> address_update(Map<String, Object> map);

        Observable<AddressAddBean> address_add(Map<String, Object> map);

        Observable<AddressListBean> address_list(Map<String, Object> map);
    }

    public interface View extends BaseView {
        void onFail(String msg);

        void showDialog();

        void hideDialog();

        void onAddressListSuccess(AddressListBean.DataBean bean);

        void onAddressAddSuccess(AddressAddBean.DataBean bean);

        void onAddressUpdateSuccess(AddressAddBean.DataBean bean);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void address_update(Map<String, Object> map);

        public abstract void address_add(Map<String, Object> map);

        public abstract void address_list(Map<String, Object> map);
    }
}
