/*
 * Shows a paged list of student entries with pull-to-refresh and load-more. initView builds the
 * list and adapter and starts the first fetch. onRefresh and onLoadMoreRequested set the shared
 * page and flag fields and then call getData, which sends the page through the presenter. The
 * reply comes back in the view callback: onSuccess either replaces or extends the list and tells
 * the adapter whether more pages remain, while onFail steps the page back.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.StudentListBean;
import com.dorterel.distribution.mvp.contract.StudentListContract;
import com.dorterel.distribution.mvp.presenter.StudentListPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.DensityUtils;
import com.dorterel.distribution.utils.DividerItemDecoration;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFriendsActivity extends BaseActivity<StudentListPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Built in setAdapter over the list field itself, so changing list and then calling
     * notifyDataSetChanged is how rows update.
     */
    BaseQuickAdapter<StudentListBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<StudentListBean.DataBean.ListBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * Not sent with the request; it is only compared with the size of each returned page. A full
     * page of 20 suggests more may follow.
     */
    private int pageSize = 20;
    /**
     * True means the next reply replaces the list; false means it is appended. It starts true so
     * the first load clears, and it stays false after a load-more until the next refresh.
     */
    private boolean flag = true;//刷新还是加载更多
    private Map<String, Object> map;

    @Override
    protected StudentListPresenter onCreatePresenter() {
        // Both dialog hooks are empty, so the swipe spinner and the adapter footer are the only
        // loading indicators.
        return new StudentListPresenter(new StudentListContract.View() {
            @Override
            public void showDialog() {

            }

            @Override
            public void onSuccess(List<StudentListBean.DataBean.ListBean> bean) {
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                // On a refresh the old rows are dropped only once the new page has arrived, and
                // load-more, which onRefresh turned off, is turned back on.
                if (flag) {
                    list.clear();
                    refresh.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
                // Example: a load-more that returns 7 items is short of 20, so the footer is
                // marked ended and no further requests follow. A null reply is treated the same
                // way and adds nothing.
                if (bean != null && bean.size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
                if (bean != null) {
                    list.addAll(bean);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String message) {
                showFailToast(message);
                // A failed refresh only stops the spinner; a failed next page is taken back and
                // asked for again from the footer.
                refresh.setRefreshing(false);
                if (!flag) {
                    page--;
                    adapter.loadMoreFail();
                }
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
        return R.layout.activity_my_friends;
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
        initRefresh(refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 0.5f), Utils.getResourceColor(this, R.color.line_gray)));
        setAdapter();
        // The first fetch does not come from a swipe, so the spinner is started by hand; onSuccess
        // or onFail stops it.
        refresh.setRefreshing(true);
        getData();
    }

    private void getData() {
        // Each request is built from the presenter's token map with the current page added. The
        // reply goes to onSuccess or onFail.
        map = mPresenter.tokenMap();
        map.put("page", page);
        mPresenter.student_list(map);
    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<StudentListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_my_friends, list) {
            @Override
            protected void convert(BaseViewHolder helper, StudentListBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getUser_name());
                // Status 1 shows iv_state, and statuses 2 and 3 hide it. Any other status leaves
                // iv_state as it already was in that holder.
                if (item.getStatus() == 1) {
                    helper.setVisible(R.id.iv_state, true);
                } else if (item.getStatus() == 2 || item.getStatus() == 3) {
                    helper.setVisible(R.id.iv_state, false);
                }
                helper.setText(R.id.tv_date, item.getCreated_at());
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        refresh.setOnRefreshListener(this);
        // This needs adapter to exist already, since adapter is only created in setAdapter.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; onFail takes it back if the request fails.
        page++;
        flag = false;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        flag = true;
        // Load-more is turned off while page 1 is reloading, so a footer request cannot run
        // against the reset page; onSuccess turns it back on.
        adapter.setEnableLoadMore(false);
        getData();
    }
}
