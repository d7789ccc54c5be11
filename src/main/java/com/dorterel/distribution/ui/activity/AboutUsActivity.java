package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.AppUpdateBean;
import com.dorterel.distribution.bean.GmMsgListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.AppUpdateContract;
import com.dorterel.distribution.mvp.contract.FeedBackContract;
import com.dorterel.distribution.mvp.presenter.AppUpdatePresenter;
import com.dorterel.distribution.mvp.presenter.FeedBackPresenter;
import com.dorterel.distribution.ui.widget.AppDialog;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于我们: app name and version, the update check (AppUpdatePresenter, AppDialog), the help page,
 * feedback and the announcements (FeedBackPresenter).
 */
public class AboutUsActivity extends BaseActivity<FeedBackPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BaseQuickAdapter<GmMsgListBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<GmMsgListBean.DataBean.ListBean> list = new ArrayList<>();
    private AppUpdatePresenter appUpdatePresenter;
    AppDialog appDialog;

    @Override
    protected FeedBackPresenter onCreatePresenter() {
        return new FeedBackPresenter(new FeedBackContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(NoDataBean bean) {
                etFeedback.setText("");
                ToastUtils.showShort(AboutUsActivity.this, "感谢您的反馈");
            }

            @Override
            public void onMsgSuccess(List<GmMsgListBean.DataBean.ListBean> beans) {
                list.clear();
                if (beans != null) {
                    list.addAll(beans);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        try {
            tvVersion.setText("当前版本 v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
        appUpdatePresenter = new AppUpdatePresenter(new AppUpdateContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(AppUpdateBean bean) {
                appDialog = showUpdateDialog(bean, false);
            }

            @Override
            public void onFouciblyUpdate(AppUpdateBean bean) {
                appDialog = showUpdateDialog(bean, true);
            }

            // Also the "已是最新版本" answer.
            @Override
            public void onFail(String msg) {
                showFailToast(msg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // The page's NestedScrollView scrolls the list.
                return false;
            }
        });
        adapter = new BaseQuickAdapter<GmMsgListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_gm_msg, list) {
            @Override
            protected void convert(BaseViewHolder helper, GmMsgListBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreated_at());
                helper.setText(R.id.tv_content, item.getContent());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        mPresenter.gm_msg_list(mPresenter.tokenMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        appUpdatePresenter.unSubscribe();
        super.onDestroy();
    }

    @OnClick({R.id.rl_update, R.id.rl_help, R.id.btn_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update:
                // app_update sends only the sign fields.
                appUpdatePresenter.appUpdate(new HashMap<String, Object>());
                break;
            case R.id.rl_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.btn_feedback:
                String content = etFeedback.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(this, "请输入反馈内容");
                    return;
                }
                Map<String, Object> map = mPresenter.tokenMap();
                map.put("content", content);
                mPresenter.feedback(map);
                break;
        }
    }
}
