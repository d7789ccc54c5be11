/*
 * Drives the home tab of the member distribution app: a pull-to-refresh list whose header holds a
 * banner and four brand tiles, and whose rows are goods with image strips and share and order
 * buttons. A HomePresenter makes the network calls. Its anonymous view callbacks fill the banner
 * entries, the brand header, the shared goods list and the app-wide VIP flag. A tap on a row
 * stores its index in current_position and then opens a share or order popup. Sharing copies the
 * text, downloads the chosen images on a worker thread and, through a weakly held Handler, runs
 * the chosen share target once saving succeeds.
 */
package com.dorterel.distribution.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseFragment;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.listener.ImageDownLoadCallBack;
import com.dorterel.distribution.mvp.contract.HomeContract;
import com.dorterel.distribution.mvp.presenter.HomePresenter;
import com.dorterel.distribution.service.DownLoadImageService;
import com.dorterel.distribution.ui.activity.BigImageActivity;
import com.dorterel.distribution.ui.activity.DistributionActivity;
import com.dorterel.distribution.ui.activity.DistributionVipActivity;
import com.dorterel.distribution.ui.activity.GoodsDetailsActivity;
import com.dorterel.distribution.ui.activity.InviteFriendsActivity;
import com.dorterel.distribution.ui.activity.RankActivity;
import com.dorterel.distribution.ui.activity.WebViewActivity;
import com.dorterel.distribution.ui.activity.ZeroAreaActivity;
import com.dorterel.distribution.ui.widget.OnlyBtnDialog;
import com.dorterel.distribution.ui.widget.OrderTypePop;
import com.dorterel.distribution.ui.widget.SharePop;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.ShareSDKUtils;
import com.dorterel.distribution.utils.ToastUtils;
import com.dorterel.distribution.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 首页 -- 会员分销
 */

public class TabHomeFragment extends BaseFragment<HomePresenter> implements OnBannerListener, PopupWindow.OnDismissListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Share target codes. The share popup callbacks write one into share_type, and setShare reads
     * it once the images are saved; they are separate from the handler's message codes further
     * down.
     */
    private static final int SHARE_WECHAT = 1;
    private static final int SHARE_WECHAT_MOMENTS = 2;
    private static final int SHARE_QQ = 3;
    private static final int SHARE_QZONE = 4;

    /**
     * Holds the target of the last share popup tap. setShare reads it only when SAVE_SUCCESS
     * arrives, so a later tap before the download ends replaces the earlier choice.
     */
    private int share_type;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private View header_view;
    private View footer_view;
    private Banner banner;
    private List<HeaderListBean.DataBean.BannerBean> bannerBeanList;
    private RelativeLayout rlPin1;
    private RelativeLayout rlPin2;
    private RelativeLayout rlPin3;
    private RelativeLayout rlPin4;
    private ImageView ivLogo1;
    private ImageView ivLogo2;
    private ImageView ivLogo3;
    private ImageView ivLogo4;

    private TextView tvZhe1;
    private TextView tvZhe2;
    private TextView tvZhe3;
    private TextView tvZhe4;

    private TextView tvMore;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvName4;
    private ImageView ivZero;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    Unbinder unbinder;

    /**
     * Row adapter with exactly one header and one footer, created in setAdapter.
     */
    private BaseQuickAdapter mAdapter;
    private SharePop sharePop;
    /**
     * Banner image URLs, rebuilt by startBanner in the same order as bannerBeanList, so a banner
     * position indexes both lists alike.
     */
    private List<String> images = new ArrayList<>();
    private int btn_type;//1 = 分享 2= 下单
    private OnlyBtnDialog onlyBtnDialog;
    private String share_content;
    /**
     * Data index (not adapter position) of the row last tapped for share or order. The order popup
     * listener, showOrderTypePop and onVipSuccess all read it later, so it must be set before
     * either popup is shown.
     */
    private int current_position;
    private OrderTypePop orderTypePop;
    /**
     * Goods rows. The adapter is built over this same list instance, so onIndexSuccess refills it
     * in place with clear and addAll rather than assigning a new list.
     */
    private List<IndexBean.DataBean.GoodsListBean> list = new ArrayList<>();
    /**
     * Latest index payload, read by the brand tile clicks; null until the first onIndexSuccess.
     */
    private IndexBean.DataBean indexBean;
    /**
     * URLs of the checked images of the row being shared. They are filled on each share tap and
     * passed to the download service and the share calls.
     */
    private List<String> share_pics = new ArrayList<>();
    private String title;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment. The download callbacks post here so the share runs on that thread rather than the
     * worker.
     */
    private Handler handler = new MyHandler(this);

    /**
     * Holds the fragment only weakly, so a message still queued after the fragment is gone does
     * not keep it alive; handleMessage then returns quietly. SAVE_SUCCESS starts the share and
     * SAVE_FAILURE shows a toast. Any other code, such as SAVE_BEGIN, matches no case and is
     * ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TabHomeFragment> mFragment;

        public MyHandler(TabHomeFragment fragment) {
            mFragment = new WeakReference<TabHomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TabHomeFragment fragment = mFragment.get();
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                case SAVE_SUCCESS:
                    fragment.setShare();
                    break;
                case SAVE_FAILURE:
                    ToastUtils.showShort(fragment.getActivity(), "图片保存失败,请稍后再试...");
                    break;
            }
        }
    }

    /**
     * The anonymous view's callbacks write straight into this fragment's fields and views. They
     * therefore assume ButterKnife binding and initHeaderView have already run.
     */
    @Override
    protected HomePresenter onCreatePresenter() {
        return new HomePresenter(new HomeContract.View() {

            @Override
            public void showDialog() {
                // While the pull-to-refresh spinner is showing, the modal loading dialog is
                // skipped so only one indicator appears.
                if (!refresh.isRefreshing()) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(HeaderListBean.DataBean bean) {
                // Keeps the banner entries for OnBannerClick, then rebuilds the banner from them.
                bannerBeanList = bean.getBanner();
                startBanner();
            }

            @Override
            public void onIndexSuccess(IndexBean.DataBean bean) {
                // Only this callback and onFail stop the spinner; the banner response does not. A
                // refresh therefore ends when the goods list returns.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                indexBean = bean;
                // Reads brand_list entries 0 to 3 directly, so the response must carry at least
                // four brands to fill the four header tiles.
                GlideUtils.showTabImageView(getActivity(), bean.getBrand_list().get(0).getIndex_image(), ivLogo1);
                GlideUtils.showTabImageView(getActivity(), bean.getBrand_list().get(1).getIndex_image(), ivLogo2);
                GlideUtils.showTabImageView(getActivity(), bean.getBrand_list().get(2).getIndex_image(), ivLogo3);
                GlideUtils.showTabImageView(getActivity(), bean.getBrand_list().get(3).getIndex_image(), ivLogo4);
                tvName1.setText(bean.getBrand_list().get(0).getTitle());
                tvName2.setText(bean.getBrand_list().get(1).getTitle());
                tvName3.setText(bean.getBrand_list().get(2).getTitle());
                tvName4.setText(bean.getBrand_list().get(3).getTitle());
                tvZhe1.setText(bean.getBrand_list().get(0).getDiscount());
                tvZhe2.setText(bean.getBrand_list().get(1).getDiscount());
                tvZhe3.setText(bean.getBrand_list().get(2).getDiscount());
                tvZhe4.setText(bean.getBrand_list().get(3).getDiscount());
                // notifyDataSetChanged rebinds every row, which also rebuilds each row's pic_list
                // in convert.
                list.clear();
                list.addAll(bean.getGoods_list());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onVipSuccess(VipVipBean.DataBean.VipBean bean) {
                // Caches the flag app-wide for go_vip_order, then lets btn_type pick the next
                // step. From initView btn_type is still 0, so that first call only caches the
                // flag. A value of 2 is set by an order tap. Example: go_vip_order sees is_vip 3
                // and refetches; if the answer is 1 with btn_type 2, the goods detail opens for
                // current_position.
                MyApplication.is_vip = bean.getIs_vip();
                if (btn_type == 1) {//点击的分享
                    if (bean.getIs_vip() == 1) {
                        // Same gathering of text, title and checked image URLs as the share tap in
                        // setListener; only images whose is_check is true are added.
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();
                        share_pics.clear();
                        for (int i = 0; i < list.get(current_position).getPic_list().size(); i++) {
                            if (list.get(current_position).getPic_list().get(i).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(i).getImg_url());
                            }
                        }
                        showSharePop(current_position);
                    } else {
                        showVipDialog();
                    }
                } else if (btn_type == 2) {//点击我下单
                    if (bean.getIs_vip() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", list.get(current_position).getId());
                        startActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        showVipDialog();
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Shows the error and stops the spinner so the user can pull again.
                showFailToast(errorMsg);
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void initView() {
        // Order matters here. The header and footer views must exist before setAdapter attaches
        // them, and setListener dereferences banner and mAdapter, so it depends on this having
        // run. The banner and the VIP flag load here, while the goods list waits for onLazyLoad.
        super.initView();
        initRefresh(refresh);
        initHeaderView();
        initFooterView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter();
        getHeaderList();
        mPresenter.vip(mPresenter.tokenMap());
    }

    /**
     * The footer holds the more link, which opens the distribution list with no brand index.
     */
    private void initFooterView() {
        footer_view = LinearLayout.inflate(getActivity(), R.layout.footer_home_view, null);
        tvMore = footer_view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
    }

    /**
     * The banner request is the token map plus source header_ad; its result arrives in onSuccess.
     */
    private void getHeaderList() {
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("source", "header_ad");
        mPresenter.head_list(map);
    }

    private void initHeaderView() {
        // Inflates the header without a parent so it can be handed to the adapter. onIndexSuccess
        // fills the logos, names and discount labels of tiles 1 to 4 from brand_list entries 0 to
        // 3.
        header_view = LinearLayout.inflate(getActivity(), R.layout.header_home_tab, null);
        banner = header_view.findViewById(R.id.banner);
        rlPin1 = header_view.findViewById(R.id.rl_pin1);
        rlPin2 = header_view.findViewById(R.id.rl_pin2);
        rlPin3 = header_view.findViewById(R.id.rl_pin3);
        rlPin4 = header_view.findViewById(R.id.rl_pin4);

        ivLogo1 = header_view.findViewById(R.id.iv_logo1);
        ivLogo2 = header_view.findViewById(R.id.iv_logo2);
        ivLogo3 = header_view.findViewById(R.id.iv_logo3);
        ivLogo4 = header_view.findViewById(R.id.iv_logo4);

        tvName1 = header_view.findViewById(R.id.tv_name1);
        tvName2 = header_view.findViewById(R.id.tv_name2);
        tvName3 = header_view.findViewById(R.id.tv_name3);
        tvName4 = header_view.findViewById(R.id.tv_name4);

        tvZhe1 = header_view.findViewById(R.id.tv_zhe1);
        tvZhe2 = header_view.findViewById(R.id.tv_zhe2);
        tvZhe3 = header_view.findViewById(R.id.tv_zhe3);
        tvZhe4 = header_view.findViewById(R.id.tv_zhe4);

        ivZero = header_view.findViewById(R.id.iv_zero);

        rlPin1.setOnClickListener(this);
        rlPin2.setOnClickListener(this);
        rlPin3.setOnClickListener(this);
        rlPin4.setOnClickListener(this);

        ivZero.setOnClickListener(this);
    }

    /**
     * Each goods row binds a horizontal image strip, prices, title and a description that
     * collapses to two lines. Its share, order and expand controls are routed to the child click
     * listener set up in setListener.
     */
    private void setAdapter() {
        mAdapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean, BaseViewHolder>(R.layout.item_distribution, list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean item) {
                RecyclerView view = helper.getView(R.id.recycler_view);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                view.setLayoutManager(manager);
                // Builds a fresh check list on every bind with only the first image checked.
                final List<IndexBean.DataBean.GoodsListBean.SharePicBean> images = new ArrayList<>();
                for (int i = 0; i < item.getImages().size(); i++) {
                    IndexBean.DataBean.GoodsListBean.SharePicBean sharePicBean = new IndexBean.DataBean.GoodsListBean.SharePicBean();
                    sharePicBean.setImg_url(item.getImages().get(i));
                    if (i == 0) {
                        sharePicBean.setIs_check(true);
                    }
                    images.add(sharePicBean);
                }
                // The layout position counts the single header view, so subtracting 1 gives the
                // data index. For example, the first goods row sits at layout position 1 and
                // writes to list.get(0). Storing pic_list on the row lets a later share tap read
                // its checked images.
                list.get(helper.getLayoutPosition() - 1).setPic_list(images);
                BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder> adapter = new BaseQuickAdapter<IndexBean.DataBean.GoodsListBean.SharePicBean, BaseViewHolder>(R.layout.item_share_pic, images) {
                    @Override
                    protected void convert(BaseViewHolder helper, IndexBean.DataBean.GoodsListBean.SharePicBean item) {
                        GlideUtils.showImageView(getActivity(), item.getImg_url(), helper.getView(R.id.iv_photo));
                        helper.getView(R.id.iv_state).setSelected(item.isIs_check());
                    }
                };
                view.setAdapter(adapter);

                // Opens the full-screen viewer with every image URL of this row and the tapped
                // index as the starting image.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // This local list shadows the goods list field only inside the listener.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            list.add(images.get(i).getImg_url());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("images", list);
                        bundle.putInt("index", position);
                        startActivity(BigImageActivity.class, bundle);
                    }
                });

                helper.addOnClickListener(R.id.btn_share);
                helper.addOnClickListener(R.id.btn_order);

                TextView tv_old_price = helper.getView(R.id.tv_old_price);
                // setFlags replaces the paint's flags with strike-through alone, drawing the
                // previous price crossed out.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_order_price, item.getPrice_vip());
                helper.setText(R.id.tv_old_price, item.getPrice_pre());
                helper.setText(R.id.tv_price_sale, item.getPrice_suggest());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_info, item.getDetails());
                helper.addOnClickListener(R.id.tv_show);
                final TextView tv = helper.getView(R.id.tv_info);
                final TextView tv_show = helper.getView(R.id.tv_show);
                // Line count is known only after layout, so the check runs in a global layout
                // listener that removes itself on its first call. Text longer than two lines shows
                // the toggle and follows the row's is_show flag: true shows all lines with the
                // collapse label, false clamps to two lines with the expand label. Two lines or
                // fewer hide the toggle.
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (tv.getLineCount() > 2) {
                            tv_show.setVisibility(View.VISIBLE);
                            if (item.isIs_show()) {
                                tv.setMaxLines(Integer.MAX_VALUE);
                                tv_show.setText("收起全文");
                            } else {
                                tv.setMaxLines(2);
                                tv_show.setText("展开全文");
                            }
                        } else {
                            tv_show.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };
        // The minus one in convert and the header count added in the tv_show click both rely on
        // there being exactly one header.
        mAdapter.addHeaderView(header_view);
        mAdapter.addFooterView(footer_view);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds recyclerView and refresh to the inflated view here. They are null
        // before this, and unbinder is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The goods list is fetched only when the base class triggers lazy loading, not in
        // initView.
        mPresenter.new_index(mPresenter.tokenMap());
    }

    @Override
    protected void setListener() {
        super.setListener();
        banner.setOnBannerListener(this);
        refresh.setOnRefreshListener(this);

        // The library passes the data index here, not the layout position. So list.get(position)
        // needs no header offset, while notifyItemChanged adds the header count back to reach the
        // right row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_share:
                        // A share tap stores the row and gathers its text, title and checked
                        // images before showing the popup. This path makes no VIP check.
                        btn_type = 1;
                        current_position = position;
                        share_content = list.get(current_position).getDetails();
                        title = list.get(current_position).getTitle();
                        share_pics.clear();
                        for (int i = 0; i < list.get(current_position).getPic_list().size(); i++) {
                            if (list.get(current_position).getPic_list().get(i).isIs_check()) {
                                share_pics.add(list.get(current_position).getPic_list().get(i).getImg_url());
                            }
                        }
                        showSharePop(current_position);
                        break;
                    case R.id.btn_order:
                        // An order tap only stores the row. The popup reads current_position when
                        // it is shown and again when a choice is made.
                        btn_type = 2;
                        current_position = position;
                        showOrderTypePop();
                        break;
                    case R.id.tv_show:
                        // Flips the row's expanded flag and rebinds that row; its layout listener
                        // then applies two lines or all lines.
                        list.get(position).setIs_show(!list.get(position).isIs_show());
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        break;
                }
            }
        });
    }

    private void startBanner() {
        // Runs each time the header response arrives, including after a pull-to-refresh. Autoplay
        // is on only for two or more images, so a single banner stays still; slides change every
        // 3000 ms.
        images.clear();
        for (HeaderListBean.DataBean.BannerBean item : bannerBeanList) {
            images.add(item.getImg_src());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        if (images.size() > 1) {
            banner.isAutoPlay(true);
        } else {
            banner.isAutoPlay(false);
        }
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes bannerBeanList directly, matching the order startBanner built images
        // in. The type field chooses the screen: parameter carries a goods id for type 1 and a
        // month for type 5, and link carries a URL for type 2. Unknown types do nothing.
        switch (bannerBeanList.get(position).getType()) {
            case 1://产品详情
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", bannerBeanList.get(position).getParameter());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
            case 2://连接
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", bannerBeanList.get(position).getLink());
                startActivity(WebViewActivity.class, bundle1);
                break;
            case 4://邀请好友

                startActivity(InviteFriendsActivity.class);
                break;
            case 5://排行榜
                Bundle bundle2 = new Bundle();
                bundle2.putString("month", bannerBeanList.get(position).getParameter());
                startActivity(RankActivity.class, bundle2);
                break;
            case 3://一元洗护

                break;
            case 6:// 零区
                startActivity(ZeroAreaActivity.class);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Tiles 1 to 3 open the distribution list with the id of brand_list entry 0 to 2. Tile 4,
        // the footer link and the zero tile open their screens without arguments.
        switch (v.getId()) {
            case R.id.rl_pin1:
                Bundle bundle = new Bundle();
                // indexBean is set only in onIndexSuccess; until it arrives these tiles do nothing.
                if (indexBean == null) break;
                bundle.putString("index", indexBean.getBrand_list().get(0).getId());
                startActivity(DistributionActivity.class, bundle);
                break;
            case R.id.rl_pin2:
                Bundle bundle2 = new Bundle();
                if (indexBean == null) break;
                bundle2.putString("index", indexBean.getBrand_list().get(1).getId());
                startActivity(DistributionActivity.class, bundle2);
                break;
            case R.id.rl_pin3:
                Bundle bundle3 = new Bundle();
                if (indexBean == null) break;
                bundle3.putString("index", indexBean.getBrand_list().get(2).getId());
                startActivity(DistributionActivity.class, bundle3);
                break;
            case R.id.rl_pin4:
                startActivity(DistributionActivity.class);
                break;
            case R.id.tv_more:
                startActivity(DistributionActivity.class);
                break;
            case R.id.iv_zero:
                startActivity(ZeroAreaActivity.class);
                break;
        }
    }

    private void showSharePop(int position) {
        // The popup is created once and reused. Its callbacks only store the chosen target and
        // start savePic, so the share itself waits for the images. Showing it dims the window to
        // 0.6, and onDismiss restores it.
        if (sharePop == null) {
            sharePop = new SharePop(getActivity());
            sharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePop.setOnDismissListener(this);
            sharePop.setAnimationStyle(R.style.anim_pop_bottombar);
            sharePop.setPopOnChildClick(new SharePop.PopOnChildClick() {
                @Override
                public void wechat() {
                    share_type = SHARE_WECHAT;
                    savePic();
                }

                @Override
                public void wechatMoment() {
                    share_type = SHARE_WECHAT_MOMENTS;
                    savePic();
                }

                @Override
                public void qq() {
                    share_type = SHARE_QQ;
                    savePic();
                }

                @Override
                public void qqZone() {
                    share_type = SHARE_QZONE;
                    savePic();
                }
            });


        }
        sharePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }


    @Override
    public void onDismiss() {
        // Registered on both the share and the order popup, so dismissing either brings the window
        // back to full opacity.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the attributes of the whole activity window, not the fragment's views. It needs
        // an attached activity, since getActivity() is dereferenced.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Message codes for the handler. SAVE_SUCCESS and SAVE_FAILURE are sent from the download
     * callback.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    private void savePic() {
        // Copies the share text before any permission or download step. The download starts at
        // once when storage write permission is held; otherwise it starts only after the storage
        // group is granted.
        copyText();
        ToastUtils.showLong(getActivity(), "文案复制成功，分享时记得粘贴");
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onDownLoad();
        } else {
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE)
                    .rationale(mRationale)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            onDownLoad();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {

                            }
                        }
                    })
                    .start();
        }
    }

    private void copyText() {
        Utils.copyText(getActivity(), share_content);
    }

    /**
     * The service runs on a plain Thread, so its callbacks become handler messages that reach the
     * handler's thread before setShare touches the UI. Only the Bitmap success callback reports
     * success; the File variant posts nothing.
     */
    private void onDownLoad() {
        Message message = new Message();
        message.what = SAVE_BEGIN;
        handler.sendMessage(message);
        ImageDownLoadCallBack callBack = new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                Message message = new Message();
                message.what = SAVE_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onDownLoadSuccess(File file) {
            }

            @Override
            public void onDownLoadFailed() {
                Message message = new Message();
                message.what = SAVE_FAILURE;
                handler.sendMessage(message);
            }
        };

        //开启一个新的线程下载图片
        DownLoadImageService service = new DownLoadImageService(getActivity().getApplicationContext(),
                share_pics,
                0,
                callBack);
        new Thread(service).start();
    }

    private void setShare() {
        // share_type is set by the popup callbacks.
        switch (share_type) {
            case SHARE_WECHAT:
                wechatShare();
                break;
            case SHARE_WECHAT_MOMENTS:
                wxCircleShare();
                break;
            case SHARE_QQ:
                shareToQQ();
                break;
            case SHARE_QZONE:
                shareToQZone();
                break;
        }
    }

    /**
     * 设置网络图片到QQ空间
     */
    private void shareToQZone() {
        // If the package check fails, it calls startQQClient and asks the user to share by hand,
        // picking the images from the gallery.
        if (!Utils.checkApkExist("com.qzone")) {
            ShareSDKUtils.startQQClient(getActivity());
            ToastUtils.showLong(getActivity(),
                    "您没有安装客户端，请手动分享\n分享时请从相册选取图片");
            return;
        }
        Vector<String> qzone_imagelist = new Vector<String>();
        for (int i = 0; i < share_pics.size(); i++) {
            qzone_imagelist.addElement(share_pics.get(i));
        }
        // Turns the URL list into an array through text. For ["a","b"], Vector.toString gives "[a,
        // b]", removing the brackets gives "a, b", and splitting on ", " yields {"a","b"}.
        String joinedUrls = qzone_imagelist.toString();
        joinedUrls = joinedUrls.replace("[", "");
        joinedUrls = joinedUrls.replace("]", "");
        String[] imageUrls = joinedUrls.split(", ");
        ShareSDKUtils.getInstance(getActivity()).shareToQZone(Platform.SHARE_IMAGE,
                null, share_content, null, null, imageUrls, null);
        ToastUtils.showShort(getActivity(), "正在分享...");
    }

    //QQ分享
    private void shareToQQ() {
        // Unlike the two WeChat shares, this passes the whole share_pics list.
        ShareSDKUtils.getInstance(getActivity()).shareToQQ(Platform.SHARE_IMAGE,
                title, share_content, null, null, null,
                null, share_pics, null);
        ToastUtils.showShort(getActivity(), "正在分享...");
    }

    //微信朋友圈 WechatMoments.NAME
    private void wxCircleShare() {
        // Sends only the first checked image, share_pics.get(0), so share_pics must hold at least
        // one URL.
        ShareSDKUtils.getInstance(getActivity()).shareToWechat(WechatMoments.NAME, Platform.SHARE_IMAGE,
                title, share_content, null,
                share_pics.get(0), null, null, null, null);
        ToastUtils.showLong(getActivity(), "正在分享...");
    }

    //微信
    private void wechatShare() {
        // Same arguments as wxCircleShare; only the platform name differs.
        ShareSDKUtils.getInstance(getActivity()).shareToWechat(Wechat.NAME, Platform.SHARE_IMAGE,
                title, share_content, null,
                share_pics.get(0), null, null, null, null);
        ToastUtils.showLong(getActivity(), "正在分享...");
    }

    @Override
    public void onRefresh() {
        // Reloads both the banner and the goods. Because the spinner is showing, showDialog skips
        // the loading dialog, and the spinner stops in onIndexSuccess or onFail.
        getHeaderList();
        mPresenter.new_index(mPresenter.tokenMap());
    }

    private void showVipDialog() {
        // Created once and reused; its button opens the VIP page.
        if (onlyBtnDialog == null) {
            onlyBtnDialog = new OnlyBtnDialog(getActivity(), "立即成为会员", "成为会员才能进货下单哦~", R.style.MyDialog);
            onlyBtnDialog.setItemClickListener(new OnlyBtnDialog.ItemClickListener() {
                @Override
                public void doBusiness() {
                    startActivity(DistributionVipActivity.class);
                }
            });
        }
        onlyBtnDialog.show();
    }

    /**
     * Passed to the storage permission request in savePic.
     */
    private Rationale mRationale = new Rationale() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
            // 不询问用户，直接继续申请
            executor.execute();
            executor.cancel();
        }
    };

    private void showOrderTypePop() {
        // Created once, but its listener reads current_position when a choice is made, and setData
        // reloads the now and VIP prices on every show, so the popup reflects the row last tapped.
        // go_order opens the detail with is_vip 2. go_vip_order branches on the cached
        // MyApplication.is_vip: 3 refetches the status, which finishes in onVipSuccess with
        // btn_type 2; 1 opens the detail with is_vip 1; anything else shows the VIP dialog.
        if (orderTypePop == null) {
            orderTypePop = new OrderTypePop(getActivity());
            orderTypePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            orderTypePop.setOnDismissListener(this);
            orderTypePop.setAnimationStyle(R.style.anim_pop_bottombar);
            orderTypePop.setOnClick(new OrderTypePop.onClick() {

                @Override
                public void go_order() {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", list.get(current_position).getId());
                    bundle.putInt("is_vip", 2);
                    startActivity(GoodsDetailsActivity.class, bundle);
                }

                @Override
                public void go_vip_order() {
                    if (MyApplication.is_vip == 3) {
                        mPresenter.vip(mPresenter.tokenMap());
                    } else if (MyApplication.is_vip == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("is_vip", 1);
                        bundle.putString("goods_id", list.get(current_position).getId());
                        startActivity(GoodsDetailsActivity.class, bundle);
                    } else {
                        showVipDialog();
                    }
                }
            });
        }
        orderTypePop.setData(list.get(current_position).getPrice_now(), list.get(current_position).getPrice_vip());
        orderTypePop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    /**
     * Banner image loader. The cast to String holds because startBanner passes a list of URL
     * strings, and FIT_XY stretches each image to fill its slot.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.showImageView(context, (String) path, imageView);
        }
    }
}
