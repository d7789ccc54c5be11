/*
 * Shows one group of orders with pull-to-refresh and paged load-more. initView starts the first
 * request, and onRefresh and onLoadMoreRequested set page and flag before calling getData.
 * onOrderListSuccess and onFail then read flag to choose between replacing and appending rows, and
 * to decide how to reset the adapter's load-more state. Rows are drawn by
 * TabOrderFragment.convertOrder. A tap on a row or its pay button opens the detail screen for that
 * order's id. All other view callbacks are empty.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.OrderContract;
import com.dorterel.distribution.mvp.presenter.OrderPresenter;
import com.dorterel.distribution.ui.fragment.TabOrderFragment;
import com.dorterel.distribution.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All orders of one group ("order_status" 1 in progress, 2 completed, 3 cancelled), page by page.
 * Rows read as on the orders tab; a row or its pay button opens OrderDetailActivity.
 */
public class OrderListActivity extends BaseActivity<OrderPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Backed by list itself, so rows are updated by changing list and calling
     * notifyDataSetChanged.
     */
    BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<OrderListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent to order_list; raised before a load-more and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Only compared with the size of the reply in onOrderListSuccess; it is never sent with the
     * request.
     */
    private int pageSize = 10;
    /**
     * True: the next result replaces the list (first load, refresh); false: it is appended.
     */
    private boolean flag = true;
    /**
     * Used as titles[order_status - 1], so it must be 1, 2 or 3; any other value throws in
     * initView.
     */
    private int order_status = 1;
    private String[] titles = {"进行中的订单", "已完成的订单", "已取消的订单"};

    @Override
    protected OrderPresenter onCreatePresenter() {
        return new OrderPresenter(new OrderContract.View() {
            @Override
            public void onPaySuccess(PayBean.DataBean dataBean) {

            }

            @Override
            public void onUpdateAddressSuccess(NoDataBean noDataBean) {

            }

            @Override
            public void onOrderCreatedSuccess(OrderCreatedBean.DataBean dataBean) {

            }

            @Override
            public void onOrderListSuccess(OrderListBean.DataBean dataBean) {
                // Stops the spinner, whether it came from a pull or from the one initView turns
                // on.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                if (flag) {
                    list.clear();
                    // Turned back on here because onRefresh switches load-more off while page 1 is
                    // being fetched.
                    adapter.setEnableLoadMore(true);
                }
                // A full page means more may follow; a shorter or null one ends load-more.
                if (dataBean.getList() != null && dataBean.getList().size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
                if (dataBean.getList() != null) {
                    list.addAll(dataBean.getList());
                }
                // The empty view appears only when the list holds no rows after this reply, e.g. a
                // first page or refresh that returned nothing.
                if (list.size() == 0) {
                    adapter.setEmptyView(getAdapterEmptyView(1));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onOrderInfoSuccess(OrderInfoBean.DataBean.InfoBean infoBean) {

            }

            @Override
            public void onOrderActionSuccess(OrderActionBean.DataBean dataBean) {

            }

            @Override
            public void onFail(String msg) {
                showFailToast(msg);
                // A failed refresh only stops the spinner; a failed next page is taken back and
                // asked for again from the footer.
                refresh.setRefreshing(false);
                if (!flag) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void showDialog() {

            }

            @Override
            public void hideDialog() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            order_status = parms.getInt("order_status", 1);
        }
    }

    @Override
    public void initView(View view) {
        // The title names the group; TitleBar takes its title from the layout only.
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setText(titles[order_status - 1]);
        initRefresh(refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();
        // The spinner is turned on by hand to show progress for the first load, which the refresh
        // listener does not trigger; onOrderListSuccess or onFail turns it off.
        refresh.setRefreshing(true);
        getData();
    }

    private void getData() {
        // tokenMap supplies the presenter's base parameters, and page and order_status are added
        // to them on each call.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("page", page);
        map.put("order_status", order_status);
        mPresenter.order_list(map);
    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_tab_order, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
                // Uses the same row layout and binding as the orders tab, so both screens read the
                // same item fields.
                TabOrderFragment.convertOrder(OrderListActivity.this, helper, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        refresh.setOnRefreshListener(this);
        // Passing recyclerView lets the adapter ask for the next page when its footer scrolls into
        // view.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Child clicks on any other view id are ignored.
                if (view.getId() == R.id.tv_pay) {
                    openDetail(i);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                openDetail(i);
            }
        });
    }

    private void openDetail(int i) {
        Bundle bundle = new Bundle();
        // i indexes list directly, because the adapter's data is that same list object.
        bundle.putString("order_id", list.get(i).getOrder_id());
        startActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onLoadMoreRequested() {
        // page moves forward before the request; onFail moves it back if that page fails, so a
        // retry from the footer asks for the same page again.
        page++;
        flag = false;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        flag = true;
        // Load-more is off while page 1 loads, so no footer request can overlap the refresh;
        // onOrderListSuccess turns it back on.
        adapter.setEnableLoadMore(false);
        getData();
    }
}
