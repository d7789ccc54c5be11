/*
 * Runs two requests for one view: share_index loads a data object and student_list loads a list.
 * Both follow the same path: a connectivity check, parameters reshaped by ModelUtils.getSortMap, a
 * subscription to the ShareIndexModel call handed to addSubscribe, and then view callbacks.
 * onStart shows the dialog, onCompleted hides it, and onError hides it too after reporting any
 * ApiException. The two successes go to different callbacks, but every failure from either request
 * goes to the same onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.ShareIndexBean;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.ShareIndexContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.ShareIndexModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class ShareIndexPresenter extends ShareIndexContract.Presenter {

    /**
     * The model is built here and shared by both requests, so mView and mModel must both be set
     * before either method runs.
     */
    public ShareIndexPresenter(ShareIndexContract.View mView) {
        this.mView = mView;
        this.mModel = new ShareIndexModel();
    }

    @Override
    public void share_index(Map<String, Object> params) {
        // Offline calls are dropped silently; the view sees neither the dialog nor a failure.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.share_index(map).subscribe(new Subscriber<ShareIndexBean>() {
                @Override
                public void onStart() {
                    mView.showDialog();
                }

                @Override
                public void onCompleted() {
                    mView.hideDialog();
                }

                // Errors that are not ApiException give no message to the view; the call to
                // onCompleted below is what makes sure the dialog still closes.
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
                public void onNext(ShareIndexBean o) {
                    // Success needs a code of exactly 10000; then the whole data object, not a
                    // list, goes to onSuccess. Any other code sends getMsg() to onFail.
                    if (o.getCode() == 10000) {
                        mView.onSuccess(o.getData());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

    @Override
    public void student_list(Map<String, Object> params) {
        // Same guard and flow as share_index, but the request goes to the model's student_list
        // call.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            Map<String, Object> map = ModelUtils.getSortMap(params);
            addSubscribe(mModel.student_list(map).subscribe(new Subscriber<StudentListBean>() {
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

                // A code of 10000 passes getData().getList() to onStudentListSuccess, which keeps
                // this result apart from share_index's onSuccess; other codes share onFail with
                // share_index.
                @Override
                public void onNext(StudentListBean o) {
                    if (o.getCode() == 10000) {
                        mView.onStudentListSuccess(o.getData().getList());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }

}
