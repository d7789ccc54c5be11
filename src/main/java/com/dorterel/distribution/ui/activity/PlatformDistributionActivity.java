/*
 * Shows a list of brand logos inside a scroll view and, after each successful load, a centred
 * rules popup that dims the window. doBusiness requests the list; onSuccess refills the list the
 * adapter was built on and refreshes it, and tapping an item opens CommitGoodsActivity with that
 * item's links as url. initView must run before setListener, because the adapter it creates is
 * what receives the item click listener. The right title-bar button scrolls the page to its end.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.FreeBrandsListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.mvp.contract.FreeBrandsListContract;
import com.dorterel.distribution.mvp.presenter.FreeBrandsListPresenter;
import com.dorterel.distribution.ui.widget.ShopRulePop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.DensityUtils;
import com.dorterel.distribution.utils.DividerItemDecoration;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlatformDistributionActivity extends BaseActivity<FreeBrandsListPresenter> implements PopupWindow.OnDismissListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Created in setAdapter over list itself, so changes to list appear after
     * notifyDataSetChanged.
     */
    BaseQuickAdapter<FreeBrandsListBean.DataBean.ListBean, BaseViewHolder> adapter;
    private ShopRulePop shopRulePop;
    /**
     * Only cleared and refilled, never replaced, because the adapter keeps this reference.
     */
    private List<FreeBrandsListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected FreeBrandsListPresenter onCreatePresenter() {
        return new FreeBrandsListPresenter(new FreeBrandsListContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(FreeBrandsListBean bean) {
                list.clear();
                // Replacing rather than appending means each response shows only its own items.
                list.addAll(bean.getData().getList());
                adapter.notifyDataSetChanged();
                // The popup opens after every successful load, reusing the same instance.
                showshopRulePop();

            }

            @Override
            public void onFail(String e) {
                showFailToast(e);

            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();

            }

            @Override
            public void onCommitSuccess(NoDataBean beans) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_platform_distribution;
    }

    @Override
    public void initView(View view) {
        ColorStateList lightStateList = ColorStateList.valueOf(Color.WHITE);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder builder = new SpannableStringBuilder(tvTitle.getText().toString());
        // Indices 20 to 23 of the layout's title text become white, 24sp and bold, so the text
        // must be at least 24 characters long or setSpan throws; EXCLUSIVE_INCLUSIVE lets text
        // inserted at the span's end take the same size and color.
        builder.setSpan(new TextAppearanceSpan(null, 0, DensityUtils.sp2px(this, 24), lightStateList, null), 20, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(builder);
        // Vertical scrolling is turned off so the list lays out at full height and the surrounding
        // ScrollView scrolls the page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        /*设置分割线*/
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, DensityUtils.dp2px(this, 1), Utils.getResourceColor(this, R.color.bg_gray)));
        // The adapter must exist before setListener attaches the item listener.
        setAdapter();

    }

    private void setAdapter() {
        adapter = new BaseQuickAdapter<FreeBrandsListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_distribution_platform, list) {
            @Override
            protected void convert(BaseViewHolder helper, FreeBrandsListBean.DataBean.ListBean item) {
                // Each row shows only the item's image in iv_logo.
                GlideUtils.showTabImageView(PlatformDistributionActivity.this, item.getImage(), helper.getView(R.id.iv_logo));

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes list directly, since the adapter's rows are that list.
                bundle.putString("url",list.get(position).getLinks());
                startActivity(CommitGoodsActivity.class,bundle);//商品上传界面


            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // Loads the brand list with the presenter's token map; the result comes back through
        // onSuccess.
        mPresenter.free_brands_list(mPresenter.tokenMap());
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void rightClick() {
        super.rightClick();
        // After the base handling, the right title-bar button jumps to the end of the scroll view.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showshopRulePop() {
        if (shopRulePop == null) {
            shopRulePop = new ShopRulePop(this);
            // A fixed 300 by 500 dp size, converted to pixels for this screen's density.
            shopRulePop.setWidth(DensityUtils.dp2px(this, 300));
            shopRulePop.setHeight(DensityUtils.dp2px(this, 500));
            shopRulePop.setOnDismissListener(this);
            shopRulePop.setAnimationStyle(R.style.anim_pop_bottombar);


        }
        // Centred in the window holding recyclerView; the dimming lasts until onDismiss restores
        // alpha 1.0.
        shopRulePop.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Applies to the whole activity window, so the content behind the popup fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
