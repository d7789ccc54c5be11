/*
 * Shows a month's sales ranking. initParms settles month, and initView puts it in the header and
 * builds an adapter over list. doBusiness sends month with the token parameters in the rank
 * request. onSuccess then replaces the contents of list with the reply and refreshes the adapter.
 * The presenter shows and hides the loading dialog through showDialog and hideDialog.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.RankBean;
import com.dorterel.distribution.mvp.contract.RankContract;
import com.dorterel.distribution.mvp.presenter.RankPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 排行榜: the sales ranking of the month in the "month" extra ("yyyy-MM", from a banner or a push);
 * without one, of the current month.
 */
public class RankActivity extends BaseActivity<RankPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BaseQuickAdapter<RankBean.DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private List<RankBean.DataBean.ListBean> list = new ArrayList<>();
    private String month;

    @Override
    protected RankPresenter onCreatePresenter() {
        return new RankPresenter(new RankContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(List<RankBean.DataBean.ListBean> beans) {
                // Each reply replaces all rows; a null reply leaves the list empty.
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
        return R.layout.activity_rank;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            month = parms.getString("month");
        }
        // isEmpty covers both a missing extra and an empty string; either way the current month is
        // used, in the same yyyy-MM form as the extra.
        if (TextUtils.isEmpty(month)) {
            month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        }
    }

    @Override
    public void initView(View view) {
        tvMonth.setText(month + " 销售排行");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<RankBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_rank, list) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean.DataBean.ListBean item) {
                // The rank shown comes from the reply, not from the row's position.
                helper.setText(R.id.tv_rank, String.valueOf(item.getRank()));
                helper.setText(R.id.tv_name, item.getUser_name());
                helper.setText(R.id.tv_num, "销量 " + item.getNum() + " 件");
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
                // helper.getView returns the row's own ImageView, so each bind loads that item's
                // picture into it.
                GlideUtils.showImageViewToCircle(RankActivity.this, item.getHead_img(), helper.getView(R.id.iv_head));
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
        // The same month text is shown in tvMonth, so the header and the data refer to one month.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("month", month);
        mPresenter.rank(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
