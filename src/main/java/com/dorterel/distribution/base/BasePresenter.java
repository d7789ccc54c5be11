package com.dorterel.distribution.base;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and model of a contract and the running requests, so they can be cancelled when
 * the view goes away.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Cancels every running request. Called by the base activity/fragment when its view goes; a
     * later request starts a new set.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * A new mutable map holding the logged-in user's token under "token" (empty when logged out).
     */
    public Map<String, Object> tokenMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", String.valueOf(SPUtils.get(MyApplication.getInstance(), "token", "")));
        return map;
    }
}
