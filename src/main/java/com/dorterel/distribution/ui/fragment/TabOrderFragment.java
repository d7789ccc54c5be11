/*
 * Shows a short preview of orders for one of three status tabs and links to the full list and to
 * order details. Picking a tab sets order_status and asks OrderPresenter for that page. The reply
 * comes back through the anonymous OrderContract.View, which copies at most three orders into
 * list, the adapter's data, and shows or hides the more link. Pull to refresh reloads page 1 of
 * the current tab.
 */
package com.dorterel.distribution.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseFragment;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.mvp.contract.OrderContract;
import com.dorterel.distribution.mvp.presenter.OrderPresenter;
import com.dorterel.distribution.ui.activity.OrderDetailActivity;
import com.dorterel.distribution.ui.activity.OrderListActivity;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabOrderFragment extends BaseFragment<OrderPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.v_ining)
    View vIning;
    @BindView(R.id.rl_ining)
    RelativeLayout rlIning;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.v_complete)
    View vComplete;
    @BindView(R.id.rl_complete)
    RelativeLayout rlComplete;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.v_cancle)
    View vCancle;
    @BindView(R.id.rl_cancle)
    RelativeLayout rlCancle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Set in onCreateView and released in onDestroyView, so each inflated view gets its own
     * binding.
     */
    Unbinder unbinder;
    BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> adapter;

    /**
     * Handed to the adapter as its data in setAdapter. onOrderListSuccess refills it in place and
     * then calls notifyDataSetChanged; the field is never reassigned.
     */
    private List<OrderListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Parallel arrays indexed by tab: 0 is rl_ining, 1 is rl_complete, 2 is rl_cancle. initView
     * replaces all three with the bound views before setTabState first reads them.
     */
    private ImageView[] ivs;
    private TextView[] tvs = new TextView[3];
    private View[] views = new View[3];
    /**
     * Sent with every request; only onRefresh writes it, and always to 1.
     */
    private int page = 1;
    /**
     * Status sent to the server for the selected tab. It is the tab index plus one, so 1 to 3, and
     * the more link also passes it to OrderListActivity.
     */
    private int order_status;

    @Override
    protected OrderPresenter onCreatePresenter() {
        // Only onOrderListSuccess and onFail act; the other callbacks are empty, and this screen
        // calls only order_list on the presenter.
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
                // Stops the spinner started by setTabState or by the pull gesture.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                // Clearing first means a reply with an empty or null list leaves no rows from the
                // previous tab.
                list.clear();
                if (dataBean.getList() != null) {
                    // Keeps at most three orders: a reply with 5 orders shows the first 3, and one
                    // with 2 shows both.
                    if (dataBean.getList().size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            list.add(dataBean.getList().get(i));
                        }
                    } else {
                        list.addAll(dataBean.getList());
                    }
                }
                // With nothing to show, the more link is hidden and the adapter shows its empty
                // view; otherwise the link opens the full list for this status.
                if (list.size() == 0) {
                    tvMore.setVisibility(View.GONE);
                    adapter.setEmptyView(getAdapterEmptyView(1));
                } else {
                    tvMore.setVisibility(View.VISIBLE);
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
                // Shows the message and stops the spinner but leaves the rows already in list.
                showFailToast(msg);
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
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
    protected int setLayoutResouceId() {
        return R.layout.fragment_tab_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields after the base class has inflated the layout, and keeps the
        // Unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        initRefresh(refresh);
        // The arrays are filled first because setTabState(0) indexes them; that call selects the
        // first tab and starts the first request.
        ivs = new ImageView[]{iv1, iv2, iv3};
        tvs = new TextView[]{tv1, tv2, tv3};
        views = new View[]{vIning, vComplete, vCancle};
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setTabState(0);
        setAdapter();
    }

    private void setAdapter() {
        // Each item_tab_order row is filled by convertOrder, with the fragment's activity as the
        // context for image loading.
        adapter = new BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_tab_order, list) {

            @Override
            protected void convert(BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
                convertOrder(getActivity(), helper, item);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /** Binds one order row of item_tab_order; OrderListActivity shows its rows the same way. */
    public static void convertOrder(Context context, BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
        // Each bind sets all texts and visibilities of the row, because rows are recycled and
        // would otherwise keep values from the order bound before.
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_count, "x" + item.getNum());
        helper.setText(R.id.tv_unit_price, item.getOne_price());

        helper.setText(R.id.tv_date, "规格：" + item.getSpec_name());

        helper.setText(R.id.tv_sum_count, "共" + item.getNum() + "件商品  合计：");
        helper.setText(R.id.tv_sum_price, item.getPrice());

        helper.setText(R.id.tv_old_price, item.getGoods_price_pre());
        // The strike-through is applied on every bind, so recycled rows always keep it.
        Utils.textViewStrikeThru(helper.getView(R.id.tv_old_price));
        // TextUtils.isEmpty is true for null or an empty string, so the price block is hidden when
        // there is no suggested price. When shown, it pairs the suggested price with one_price.
        if (TextUtils.isEmpty(item.getGoods_price_suggest())) {
            helper.getView(R.id.ll_price).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sale_price, item.getGoods_price_suggest());
            helper.setText(R.id.tv_order_price, item.getOne_price());
        }

        // Hidden by default so a recycled row never keeps the pay button. Only status 1 shows it
        // and registers it for child clicks, which setListener routes to OrderDetailActivity.
        // Status values outside 1 to 6 leave tv_state with whatever text it already had.
        helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        if (item.getOrder_status() == 1) {//待付款
            helper.setText(R.id.tv_state, "待支付");
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_pay);
        } else if (item.getOrder_status() == 2) {//已付款
            helper.setText(R.id.tv_state, "已支付");
        } else if (item.getOrder_status() == 3) {//已发货
            helper.setText(R.id.tv_state, "已发货");
        } else if (item.getOrder_status() == 4) {//已完成
            helper.setText(R.id.tv_state, "已完成");
        } else if (item.getOrder_status() == 5) {//已取消
            helper.setText(R.id.tv_state, "已取消");
        } else if (item.getOrder_status() == 6) {//已退款
            helper.setText(R.id.tv_state, "已退款");
        }

        // Loads goods_image into iv_pic through GlideUtils with the given context.
        GlideUtils.showImageView(context, item.getGoods_image(), helper.getView(R.id.iv_pic));
    }

    @Override
    protected void setListener() {
        super.setListener();
        refresh.setOnRefreshListener(this);
        // The pay button and the whole row both open OrderDetailActivity with the same order_id;
        // position indexes list, the adapter's data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_pay) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", list.get(position).getOrder_id());
                    startActivity(OrderDetailActivity.class, bundle);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("order_id", list.get(position).getOrder_id());
                startActivity(OrderDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings after the base teardown; a second unbind would throw, so this runs
        // once per onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_ining, R.id.rl_complete, R.id.rl_cancle, R.id.tv_more})
    public void onViewClicked(View view) {
        // The tab rows map to indices 0 to 2. tv_more opens the full list for the current
        // order_status, for example 2 after rl_complete was picked.
        switch (view.getId()) {
            case R.id.rl_ining:
                setTabState(0);
                break;
            case R.id.rl_complete:
                setTabState(1);
                break;
            case R.id.rl_cancle:
                setTabState(2);
                break;
            case R.id.tv_more:
                Bundle bundle = new Bundle();
                bundle.putInt("order_status", order_status);
                startActivity(OrderListActivity.class, bundle);
                break;
        }
    }

    private void setTabState(int index) {
        // The spinner shows at once; onOrderListSuccess or onFail turns it off.
        refresh.setRefreshing(true);
        // Index 0 to 2 becomes status 1 to 3; for example, rl_cancle (index 2) requests status 3.
        order_status = index + 1;
        for (int i = 0; i < ivs.length; i++) {
            if (i == index) {
                // Only views whose state changes are touched. The chosen tab is selected, its
                // indicator shown and its text set to the main color; the others are deselected,
                // their indicators set INVISIBLE so they keep their space, and their text turned
                // gray. On the first call no icon is selected yet, so only index 0 changes.
                if (!ivs[i].isSelected()) {
                    ivs[i].setSelected(true);
                    views[i].setVisibility(View.VISIBLE);
                    tvs[i].setTextColor(Utils.getResourceColor(getActivity(), R.color.main_text_color));
                }
            } else {
                if (ivs[i].isSelected()) {
                    ivs[i].setSelected(false);
                    views[i].setVisibility(View.INVISIBLE);
                    tvs[i].setTextColor(Utils.getResourceColor(getActivity(), R.color.gray_text));
                }
            }
        }
        // Reloads even when the tab that is already selected is tapped again.
        getPageData();
    }

    private void getPageData() {
        // Starts from the presenter's tokenMap and adds page and order_status; the reply arrives
        // in onOrderListSuccess or onFail.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("page", page);
        map.put("order_status", order_status);
        mPresenter.order_list(map);
    }

    @Override
    public void onRefresh() {
        // Resets page and reloads the current status; the pull gesture has already shown the
        // spinner.
        page = 1;
        getPageData();
    }
}
