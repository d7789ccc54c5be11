/*
 * Template for the tab and list fragments. The presenter is created once per fragment instance and
 * outlives its views. Each view gets its setup hooks and one onLazyLoad call the first time it
 * becomes visible. onResume and onHiddenChanged both lead into lazyLoad, which the lazyLoaded flag
 * guards. onDestroyView dismisses the loading dialog, cancels the presenter's requests and clears
 * the flag, so a recreated view loads again. Helpers match BaseActivity's, and each needs an
 * attached activity.
 */
package com.dorterel.distribution.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorterel.distribution.R;
import com.dorterel.distribution.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of the fragments. onCreateView inflates setLayoutResouceId() and binds the views; after the
 * subclass's onCreateView, initData(arguments), initView and setListener run; onLazyLoad runs once
 * the fragment is first visible (resumed while not hidden, or shown by show()).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    private Dialog loadingDialog;
    /**
     * True once onLazyLoad has run for the current view.
     */
    private boolean lazyLoaded;

    protected abstract P onCreatePresenter();

    protected abstract int setLayoutResouceId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the view exists and kept across view recreations; onDestroyView only cancels
        // its requests.
        mPresenter = onCreatePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(setLayoutResouceId(), container, false);
        // Subclasses bind again after this returns, some use bound views before that.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData never gets null: missing arguments become an empty Bundle.
        initData(getArguments() != null ? getArguments() : new Bundle());
        initView();
        setListener();
    }

    protected void initData(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment resumed along with its host doesn't load. It loads later, when
        // onHiddenChanged(false) arrives while resumed.
        if (!isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown before resume is skipped here. onResume loads it instead.
        if (!hidden && isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // The flag is set before the call, so onLazyLoad runs at most once per view.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            // Cancels only the requests; the presenter stays for the next view.
            mPresenter.unSubscribe();
        }
        // A new view loads again when it is first visible.
        lazyLoaded = false;
        super.onDestroyView();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        // A detached fragment or a finishing activity gets no dialog.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.MyDialog);
            loadingDialog.setContentView(R.layout.base_loading_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showFailToast(String msg) {
        if (getActivity() != null) {
            ToastUtils.showShort(getActivity(), msg);
        }
    }

    public void initRefresh(SwipeRefreshLayout refresh) {
        // Needs an attached activity; unlike showFailToast, there is no null check.
        refresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.pink));
    }

    /**
     * Empty view for a list adapter: type 0 says no goods were found, type 1 that there are no
     * orders.
     */
    public View getAdapterEmptyView(int type) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.base_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A type other than 0 or 1 hides both texts.
        view.findViewById(R.id.tv_base_empty_goods).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_base_empty_orders).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
