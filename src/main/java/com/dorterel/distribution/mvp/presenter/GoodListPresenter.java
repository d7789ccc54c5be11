/*
 * Feeds the goods list screen with three requests: an initial index, further pages and a VIP
 * lookup. Each one checks connectivity, sorts the map with getSortMap, and subscribes to the
 * matching GoodListModel stream through addSubscribe. All three show and hide the same view dialog
 * and report errors through the same onFail. index and page both yield an IndexBean and differ
 * only in the callback that receives its data: onIndexSuccess or onPageSuccess. vip delivers only
 * the nested VIP value.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.model.GoodListModel;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class GoodListPresenter extends GoodListContract.Presenter {


    public GoodListPresenter(GoodListContract.View mView) {
        this.mView = mView;
        mModel = new GoodListModel();
    }

    @Override
    public void index(Map<String, Object> map) {

        // Offline, the first load is skipped without a callback, so the list stays as it was.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.index(map)
                    .subscribe(new Subscriber<IndexBean>() {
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
                            // Hides the dialog after a failure, since Rx never calls onCompleted
                            // after onError.
                            onCompleted();
                        }

                        @Override
                        public void onNext(IndexBean bean) {
                            if (bean.getCode() == 10000) {
                                mView.onIndexSuccess(bean.getData());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }

    }

    @Override
    public void page(Map<String, Object> map) {
        // Offline, the next page is not fetched and no callback fires.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.page(map)
                    .subscribe(new Subscriber<IndexBean>() {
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
                            onCompleted();
                        }

                        @Override
                        public void onNext(IndexBean bean) {
                            if (bean.getCode() == 10000) {
                                // The same IndexBean data as index, but it goes to onPageSuccess
                                // so the view can treat it as a further page rather than the first
                                // load.
                                mView.onPageSuccess(bean.getData());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }

    @Override
    public void vip(Map<String, Object> map) {
        // Offline, the VIP lookup is skipped silently.
        if (NetUtil.isConnected(MyApplication.getInstance())) {

            map = ModelUtils.getSortMap(map);

            addSubscribe(mModel.vip(map)
                    .subscribe(new Subscriber<VipVipBean>() {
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
                            // Manual onCompleted call to close the dialog after an error.
                            onCompleted();
                        }

                        @Override
                        public void onNext(VipVipBean bean) {
                            if (bean.getCode() == 10000) {
                                // Only the VIP value inside the bean's data reaches the view. For
                                // a code of 10000, the view gets getData().getVip(); any other
                                // code sends the message to onFail.
                                mView.onVipSuccess(bean.getData().getVip());
                            } else {
                                mView.onFail(bean.getMsg());
                            }

                        }
                    }));

        }
    }
}
