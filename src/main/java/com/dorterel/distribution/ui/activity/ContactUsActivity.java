/*
 * Shows a vertical list of contact ways, each row a title and its content. doBusiness asks the
 * presenter for touch with its tokenMap. The callbacks bracket the request with the loading
 * dialog, toast the failure message, or on success swap the rows for the response's list. Title
 * bar clicks are routed to this activity from setListener.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.TouchBean;
import com.dorterel.distribution.mvp.contract.ContactWayContract;
import com.dorterel.distribution.mvp.presenter.ContactWayPresenter;
import com.dorterel.distribution.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们 (mine tab): the contact ways from touch, one row each.
 */
public class ContactUsActivity extends BaseActivity<ContactWayPresenter> {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built in initView on the list field, so it shows whatever onSuccess puts there.
     */
    BaseQuickAdapter<TouchBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<TouchBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected ContactWayPresenter onCreatePresenter() {
        return new ContactWayPresenter(new ContactWayContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(TouchBean.DataBean bean) {
                // The list is cleared and refilled in place rather than reassigned, since the
                // adapter was given this same list object. A null list in the response leaves the
                // screen empty.
                list.clear();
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
        // ServiceActivity overrides only this layout, so its layout needs the same title_bar and
        // recycler_view ids, which the view binding requires.
        return R.layout.activity_contact_us;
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
        adapter = new BaseQuickAdapter<TouchBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_contact_way, list) {
            @Override
            protected void convert(BaseViewHolder helper, TouchBean.DataBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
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
        // This is the only request. Rows appear when onSuccess arrives, and on failure the list
        // keeps its previous rows.
        mPresenter.touch(mPresenter.tokenMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
