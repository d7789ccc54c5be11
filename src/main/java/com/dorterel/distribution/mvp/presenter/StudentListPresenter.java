/*
 * Loads a list of students for one view: student_list checks connectivity, reshapes the parameters
 * with ModelUtils.getSortMap and subscribes to the StudentListModel request through addSubscribe.
 * onStart shows the dialog and onCompleted hides it, and onError also routes through onCompleted.
 * A response code of 10000 delivers the list to onSuccess; anything else, or an ApiException,
 * delivers a message to onFail.
 */
package com.dorterel.distribution.mvp.presenter;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.StudentListContract;
import com.dorterel.distribution.mvp.model.ModelUtils;
import com.dorterel.distribution.mvp.model.StudentListModel;
import com.dorterel.distribution.rx.ApiException;
import com.dorterel.distribution.utils.NetUtil;

import java.util.Map;

import rx.Subscriber;

public class StudentListPresenter extends StudentListContract.Presenter {

    /**
     * Each presenter builds its own StudentListModel alongside the view it reports to.
     */
    public StudentListPresenter(StudentListContract.View mView) {
        this.mView = mView;
        this.mModel = new StudentListModel();
    }

    @Override
    public void student_list(Map<String, Object> params) {
        // When offline the request is skipped without any callback, so a loading state the view
        // set itself is not cleared here.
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

                // Only ApiException carries a message to onFail; other throwables only hide the
                // dialog through the onCompleted call below.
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
                public void onNext(StudentListBean o) {
                    // Code 10000 means success and getData().getList() goes to onSuccess; for
                    // example, a response with code 20000 puts its getMsg() text in onFail.
                    if (o.getCode() == 10000) {
                        mView.onSuccess(o.getData().getList());
                    } else {
                        mView.onFail(o.getMsg());
                    }
                }
            }));
        }
    }
}
