package com.dorterel.distribution.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.mvp.contract.AppUpdateContract;
import com.dorterel.distribution.mvp.presenter.AppUpdatePresenter;
import com.dorterel.distribution.ui.fragment.DistributionFragment;
import com.dorterel.distribution.ui.fragment.TabHomeFragment;
import com.dorterel.distribution.ui.fragment.TabMyFragment;
import com.dorterel.distribution.ui.fragment.TabOrderFragment;

import java.util.HashMap;

/**
 * The tab host: 0 home, 1 distribution goods, 2 orders, 3 mine. A tab's fragment is added on its
 * first selection and afterwards only shown or hidden, so TabMyFragment refreshes in
 * onHiddenChanged and BaseFragment.onLazyLoad runs on a tab's first show. Started with the
 * check_update extra (a logged-in start), it checks for a new version.
 */
public class HomeActivity extends BaseActivity<AppUpdatePresenter> implements AppUpdateContract.View {
    @BindView(R.id.ll_tab_home)
    LinearLayout llTabHome;
    @BindView(R.id.ll_tab_distribution)
    LinearLayout llTabDistribution;
    @BindView(R.id.ll_tab_order)
    LinearLayout llTabOrder;
    @BindView(R.id.ll_tab_my)
    LinearLayout llTabMy;

    private LinearLayout[] tabs;
    private Fragment[] fragments = new Fragment[4];
    private boolean checkUpdate;

    @Override
    protected AppUpdatePresenter onCreatePresenter() {
        // The tab fragments make their own requests; this is the update check of a logged-in start.
        return new AppUpdatePresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        checkUpdate = parms != null && parms.getBoolean("check_update");
    }

    @Override
    public void initView(View view) {
        tabs = new LinearLayout[]{llTabHome, llTabDistribution, llTabOrder, llTabMy};
        setTabState(0);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        if (checkUpdate) {
            // app_update sends only the sign fields.
            mPresenter.appUpdate(new HashMap<String, Object>());
        }
    }

    // The check runs unseen: no loading dialog, and no answer or "已是最新版本" shows nothing.
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(AppUpdateBean bean) {
        showUpdateDialog(bean, false);
    }

    @Override
    public void onFouciblyUpdate(AppUpdateBean bean) {
        showUpdateDialog(bean, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back on the tab host leaves the app: MyApplication ends its screens and resets
     * is_update_userinfo, so a reopened app loads the profile again.
     */
    @Override
    public void onBackPressed() {
        MyApplication.getInstance().removeAllActivity();
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_distribution, R.id.ll_tab_order, R.id.ll_tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_home:
                setTabState(0);
                break;
            case R.id.ll_tab_distribution:
                setTabState(1);
                break;
            case R.id.ll_tab_order:
                setTabState(2);
                break;
            case R.id.ll_tab_my:
                setTabState(3);
                break;
        }
    }

    /**
     * Selects tab index (0-based): marks its bottom tab selected and shows its fragment, hiding
     * the others.
     */
    public void setTabState(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new TabHomeFragment();
            case 1:
                // All brands' distribution goods: DistributionFragment pages by type, and an empty
                // type asks for every brand.
                DistributionFragment distributionFragment = new DistributionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_name", getString(R.string.home_tab_distribution));
                bundle.putString("type_id", "");
                distributionFragment.setArguments(bundle);
                return distributionFragment;
            case 2:
                return new TabOrderFragment();
            default:
                return new TabMyFragment();
        }
    }
}
