/*
 * Shows goods grouped by brand in swipeable pages under a strip of image tabs. doBusiness sends
 * the token map plus is_vip to the presenter's index request, and the anonymous view callback
 * hands the returned brand list to showType. showType creates one GoodsListFragment per brand,
 * feeds them to the pager adapter and replaces each tab's content with an inflated image view.
 * Each fragment reports scrolling through OnScroll, and the activity slides the tab strip up out
 * of view or back down in response.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.presenter.GoodListPresenter;
import com.dorterel.distribution.ui.adapter.DistributionFragmentAdapter;
import com.dorterel.distribution.ui.fragment.GoodsListFragment;
import com.dorterel.distribution.ui.widget.MyTabLayout;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseActivity<GoodListPresenter> {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    MyTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Holds one fragment per brand in the same order as the brand list given to the adapter, so
     * page i and tab i refer to the same brand.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private DistributionFragmentAdapter adapter;
    private int[] imgs = {R.mipmap.icon_distribution_nike, R.mipmap.icon_distribution_shasha,
            R.mipmap.icon_distribution_sephora, R.mipmap.icon_distribution_nike, R.mipmap.icon_distribution_shasha};
    /**
     * Sent as the is_vip request parameter; nothing in this class changes it from 0.
     */
    private int is_vip = 0;

    @Override
    protected GoodListPresenter onCreatePresenter() {
        // The callbacks run against this activity: only onIndexSuccess puts content on screen,
        // while onVipSuccess and onPageSuccess do nothing.
        return new GoodListPresenter(new GoodListContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onVipSuccess(VipVipBean.DataBean.VipBean vipBean) {

            }

            @Override
            public void onIndexSuccess(IndexBean.DataBean dataBean) {
                showType(dataBean.getBrand_list());
            }

            @Override
            public void onPageSuccess(IndexBean.DataBean dataBean) {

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
    public void initView(View view) {
        // The tab strip's hide and show are done by the translation animations in hideViews and
        // showViews, not by these 300 ms fades.
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mShowAnim.setDuration(300);

        mHiddenAmin = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAmin.setDuration(300);

        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // brands does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_goods_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false turns off smooth scrolling, so tapping a distant tab jumps
                // straight to its page instead of sliding through the pages between.
                viewPager.setCurrentItem(tab.getPosition(), false);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Called from the index success callback and touches views and fragments, so it runs on the
     * main thread. Each call appends to fragments without clearing it first.
     */
    private void showType(List<IndexBean.DataBean.BrandListBean> goods_type) {
        for (int i = 0; i < goods_type.size(); i++) {
            GoodsListFragment goodsListFragment = new GoodsListFragment();
            Bundle bundle = new Bundle();
            // Arguments set through a Bundle survive fragment recreation by the FragmentManager,
            // unlike values passed through a constructor.
            bundle.putString("type_name", goods_type.get(i).getTitle());
            bundle.putString("type_id", goods_type.get(i).getId());
            goodsListFragment.setArguments(bundle);
            goodsListFragment.setOnScroll(new GoodsListFragment.OnScroll() {
                @Override
                public void onScroll(boolean is_show) {
                    // Showing always resets the strip, while hiding only animates when the strip
                    // is still visible, so repeated hide signals during one scroll don't restart
                    // the animation.
                    if (is_show) {
                        showViews();
                        tabLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (tabLayout.getVisibility() == View.VISIBLE) {
                            hideViews();
                            tabLayout.setVisibility(View.GONE);
                        }

                    }
                }
            });
            fragments.add(goodsListFragment);
        }
        // The adapter is created once. Later calls only notify the existing adapter that its data
        // changed.
        if (adapter == null) {
            adapter = new DistributionFragmentAdapter(fragments, goods_type, getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views must be
        // attached after this call or they would be discarded.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < goods_type.size(); i++) {
            // Inflated without a parent because setCustomView places the view into the tab's own
            // container.
            View tabView = LayoutInflater.from(this).inflate(R.layout.main_top_layout, null);
            ImageView iv_tab = tabView.findViewById(R.id.main_iv);
            GlideUtils.showTabImageView(GoodsListActivity.this, goods_type.get(i).getImg_src(), iv_tab);
            iv_tab.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            tabView.setBackgroundColor(getResources().getColor(R.color.translate));
            // getTabAt(i) assumes the adapter produced one tab per brand, the same count as
            // goods_type.
            tabLayout.getTabAt(i).setCustomView(tabView);
            tabLayout.getTabAt(i).getCustomView().setBackgroundColor(getResources().getColor(R.color.translate));
        }
        // Normal and selected text colors both use R.color.translate, so selecting a tab does not
        // change its text color.
        tabLayout.setTabTextColors(Utils.getResourceColor(this, R.color.translate), Utils.getResourceColor(this, R.color.translate));
        // Returns to the first brand and moves the indicator there. With a position offset of 0,
        // the indicator sits exactly on tab 0.
        viewPager.setCurrentItem(0);
        tabLayout.setScrollPosition(0, 0, true);

    }


    @Override
    public void doBusiness(Context mContext) {
        // tokenMap supplies the base request parameters. The result arrives later through
        // onIndexSuccess or onFail.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("is_vip", is_vip);
        mPresenter.index(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated GoodsListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private void hideViews() {
        // Slides the strip up by its own height, so a 120 px tall strip ends at translationY -120,
        // just above its laid-out position. AccelerateInterpolator(2) starts slowly and speeds up.
        tabLayout.animate().translationY(-tabLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        // Returns the strip to its laid-out position, slowing down as it arrives.
        tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    private AlphaAnimation mHiddenAmin;
    private AlphaAnimation mShowAnim;
}
