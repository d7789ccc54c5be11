/*
 * Template for the app's screens. Each subclass supplies its presenter and layout, then is driven
 * through fixed lifecycle hooks. Every activity registers with MyApplication, so a forced update
 * can call removeAllActivity. Clicks from views whose listener is this activity go to widgetClick,
 * and the title bar's left button finishes the screen. onDestroy dismisses the shared loading
 * dialog and cancels the presenter's requests. Helpers cover starting screens with extras, the
 * loading dialog, the update dialog, toasts, refresh colours and list empty views.
 */
package com.dorterel.distribution.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.ui.widget.AppDialog;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of the screens. onCreate makes the presenter, sets the layout, binds the views, then runs
 * initParms(extras), initView, setListener and doBusiness in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, TitleBar.TopBarClickListener {

    /** Request code of startActivityForResult(Class, Bundle); callers don't check it. */
    public static final int REQUEST_CODE = 1000;

    /**
     * Null if onCreatePresenter returns null. onDestroy checks for that.
     */
    protected P mPresenter;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private Dialog loadingDialog;

    protected abstract P onCreatePresenter();

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initParms(Bundle parms);

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // The presenter is made before any view work, so initView and doBusiness can already use
        // mPresenter.
        mPresenter = onCreatePresenter();
        View view = bindView();
        // A null from bindView means the layout comes from bindLayout. The view passed on is then
        // that layout's root, the first child of android.R.id.content.
        if (view == null) {
            setContentView(bindLayout());
            view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            setContentView(view);
        }
        // Subclasses bind again after super.onCreate; the views are needed here already.
        ButterKnife.bind(this);
        // getExtras() is null when the intent carries no extras, so initParms must accept null.
        initParms(getIntent().getExtras());
        initView(view);
        setListener();
        doBusiness(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mPresenter != null) {
            // Cancels the running requests so none reports back to a destroyed screen.
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Results come back to onActivityResult with REQUEST_CODE 1000.
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void showLoadingDialog() {
        // A finishing activity gets no dialog, since its window may already be going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.MyDialog);
            loadingDialog.setContentView(R.layout.base_loading_dialog);
            // Only outside touches are blocked here; back still closes the dialog.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls reuse the one dialog and never stack copies.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Update dialog of the version checks; apk_url keeps the download address, which the update
     * button opens. A forced update can't be put off: no cancel button, back does not close it,
     * and its update button also ends the app's screens.
     */
    public AppDialog showUpdateDialog(AppUpdateBean bean, final boolean forced) {
        // Kept in the static field that the update button reads. A later update dialog overwrites
        // it.
        MyApplication.apk_url = bean.getData().getApk_url();
        AppDialog appDialog = new AppDialog(this, bean.getData().getContent(), R.style.MyDialog);
        appDialog.setItemClickListener(new AppDialog.ItemClickListener() {
            @Override
            public void doBusiness() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.apk_url)));
                if (forced) {
                    MyApplication.getInstance().removeAllActivity();
                }
            }

            @Override
            public void cancel() {

            }
        });
        // When forced, back and outside touches can't close the dialog.
        appDialog.setCancelable(!forced);
        appDialog.show();
        // For a forced update the cancel button is hidden, so only the update button remains.
        if (forced) {
            appDialog.findViewById(R.id.btn_cancle).setVisibility(View.GONE);
        }
        return appDialog;
    }

    public void showFailToast(String msg) {
        ToastUtils.showShort(this, msg);
    }

    public void initRefresh(SwipeRefreshLayout refresh) {
        refresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.pink));
    }

    /**
     * Empty view for a list adapter: type 0 says no goods were found, type 1 that there are no
     * orders.
     */
    public View getAdapterEmptyView(int type) {
        // Inflated without a parent, so its layout params are set here to fill the list area.
        View view = LayoutInflater.from(this).inflate(R.layout.base_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A type other than 0 or 1 hides both texts.
        view.findViewById(R.id.tv_base_empty_goods).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_base_empty_orders).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        return view;
    }
}
