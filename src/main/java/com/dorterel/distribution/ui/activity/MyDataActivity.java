/*
 * Shows sales figures: doBusiness sends one price_list request with the token map, and
 * MyDataPresenter answers through the anonymous MyDataContract.View from onCreatePresenter.
 * onSuccess writes the today, month and total figures into their text views and replaces the rows
 * of the list that the adapter from initView displays. Nothing in this code requests the data
 * again after the first load.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.PriceListBean;
import com.dorterel.distribution.mvp.contract.MyDataContract;
import com.dorterel.distribution.mvp.presenter.MyDataPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的数据: today's, this month's and total sales from price_list, and the sales it lists.
 */
public class MyDataActivity extends BaseActivity<MyDataPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BaseQuickAdapter<PriceListBean.DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * This list is the adapter's data, so it is refilled in place and never replaced.
     */
    private List<PriceListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected MyDataPresenter onCreatePresenter() {
        return new MyDataPresenter(new MyDataContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(PriceListBean.DataBean bean) {
                // The three figures are shown as the server returns them, with no formatting.
                tvToday.setText(bean.getToday());
                tvMonth.setText(bean.getMonth());
                tvTotal.setText(bean.getTotal());
                list.clear();
                // A null list leaves the rows empty rather than keeping the previous ones.
                if (bean.getList() != null) {
                    list.addAll(bean.getList());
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
        return R.layout.activity_my_data;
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PriceListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_price_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, PriceListBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreated_at());
                // The price gets a "¥ " prefix, so "12.50" shows as "¥ 12.50".
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // The activity handles the title bar's clicks.
        titleBar.setTopBarClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // This is the only request; a failure only shows a toast through onFail.
        mPresenter.price_list(mPresenter.tokenMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
