/*
 * Builds a paged brand catalogue. doBusiness sends the index request with is_vip, and
 * onIndexSuccess hands the brand list to showType. showType creates one DistributionFragment per
 * brand, fills the adapter and tab strip, and jumps to the requested brand. The tab strip and
 * ViewPager drive each other: tab selection goes through the listener from setListener, and page
 * swipes go through setupWithViewPager. Each fragment reports its scroll direction back, which
 * slides the tab strip out of sight or back in.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.GoodListContract;
import com.dorterel.distribution.mvp.presenter.GoodListPresenter;
import com.dorterel.distribution.ui.adapter.DistributionFragmentAdapter;
import com.dorterel.distribution.ui.fragment.DistributionFragment;
import com.dorterel.distribution.ui.widget.MyTabLayout;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员分销: one DistributionFragment page per brand from the index response, opened on the brand
 * passed as "index" (a brand id), else on the first. The tab bar slides away while a list scrolls.
 * The search row opens GoodsSearchActivity, the title bar's right button GoodsListActivity.
 */
public class DistributionActivity extends BaseActivity<GoodListPresenter> {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tab_layout)
    MyTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private DistributionFragmentAdapter adapter;
    /**
     * Sent as is_vip in the index request. Nothing here changes it, so every request carries 1.
     */
    private int is_vip = 1;
    /**
     * Brand id to open on; null opens the first brand.
     */
    private String index;

    @Override
    protected GoodListPresenter onCreatePresenter() {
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
                // Only the brand list of the index response is used.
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

    /**
     * setOffscreenPageLimit(3) keeps up to three pages on each side of the current one. For
     * example, on page 0, pages 1 to 3 stay built.
     */
    @Override
    public void initView(View view) {
        // Keeps nearby brand pages alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_distribution;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Without extras, index stays null, which matches no brand id, so showType opens the first
        // page.
        if (parms != null) {
            index = parms.getString("index");
        }
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps straight to the page without the sliding animation, even across many
                // brands.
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
     * The title bar's right button: the brands' goods at their normal prices.
     */
    @Override
    public void rightClick() {
        super.rightClick();
        startActivity(GoodsListActivity.class);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                // The typed text is passed even when empty.
                bundle.putString("content", etSearch.getText().toString());
                startActivity(GoodsSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * One page per brand, with type_name and type_id from the brand at the same index, as
     * GoodsListActivity builds its pages.
     */
    private void showType(List<IndexBean.DataBean.BrandListBean> goods_type) {
        // Stays 0 unless a brand id equals index. The loop does not stop at a match, so with ids
        // "3", "7", "7" and index "7" the pages open on position 2.
        int current = 0;
        for (int i = 0; i < goods_type.size(); i++) {
            DistributionFragment distributionFragment = new DistributionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_name", goods_type.get(i).getTitle());
            bundle.putString("type_id", goods_type.get(i).getId());
            distributionFragment.setArguments(bundle);
            // Every page gets an equivalent callback, so whichever page scrolls controls the tab
            // strip.
            distributionFragment.setOnScroll(new DistributionFragment.OnScroll() {
                @Override
                public void onScroll(boolean is_show) {
                    // Showing always resets the slide and visibility. Hiding runs only while the
                    // strip is visible, so repeated scroll-downs do not restart the animation.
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
            // fragments and goods_type grow index for index, which the adapter and the tab loop
            // below rely on to pair page i with brand i.
            fragments.add(distributionFragment);
            if (goods_type.get(i).getId().equals(index)) {
                current = i;
            }
        }
        // The first response creates the adapter; later ones only tell the existing adapter that
        // fragments changed.
        if (adapter == null) {
            adapter = new DistributionFragmentAdapter(fragments, goods_type, getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Custom tab views go in after setupWithViewPager, which rebuilds the tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < goods_type.size(); i++) {
            // Each tab shows the brand's image from img_src in place of the default text, on a
            // bg_gray image background inside a tab view coloured translate.
            View tabView = LayoutInflater.from(this).inflate(R.layout.main_top_layout, null);
            ImageView iv_tab = tabView.findViewById(R.id.main_iv);
            GlideUtils.showTabImageView(DistributionActivity.this, goods_type.get(i).getImg_src(), iv_tab);
            iv_tab.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            tabView.setBackgroundColor(getResources().getColor(R.color.translate));
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        // Selected and unselected text get the same colour, so selecting a tab changes no text
        // colour.
        tabLayout.setTabTextColors(Utils.getResourceColor(this, R.color.translate), Utils.getResourceColor(this, R.color.translate));
        // Both the pager and the strip's indicator move to the chosen brand without animating the
        // page change.
        viewPager.setCurrentItem(current, false);
        tabLayout.setScrollPosition(current, 0, true);
    }

    @Override
    public void doBusiness(Context mContext) {
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("is_vip", is_vip);
        mPresenter.index(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void hideViews() {
        // Slides the strip up by its own height, speeding up as it goes (AccelerateInterpolator
        // factor 2).
        tabLayout.animate().translationY(-tabLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        // Returns the strip to its laid-out position, slowing down at the end.
        tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }
}
