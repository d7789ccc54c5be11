/*
 * Shows the result screen after an order. initParms reads the address, order info, quantity and
 * pay status from the launch bundle, and initView fills the heading, product, price total and
 * shipping address from them, then asks the presenter for header data tagged with source order_ad.
 * When that request succeeds, the banner list in the response drives a Glide-backed Banner, and
 * its share picture feeds a full-screen popup that opens only when is_first is 1. The popup dims
 * the window to 0.6 alpha, onDismiss restores it, and banner taps open other screens chosen by
 * each banner's type.
 */
package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.bean.HeaderListBean;
import com.dorterel.distribution.bean.IndexBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.mvp.contract.HomeContract;
import com.dorterel.distribution.mvp.presenter.HomePresenter;
import com.dorterel.distribution.ui.widget.OrderSuccessPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSuccessActivity extends BaseActivity<HomePresenter> implements PopupWindow.OnDismissListener, OnBannerListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_choose_address)
    RelativeLayout rlChooseAddress;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_num_sum)
    TextView tvNumSum;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_order_success)
    TextView tvOrderSuccess;
    @BindView(R.id.tv_order_content)
    TextView tvOrderContent;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    /**
     * Read from the bundle; only the value 1 makes a successful header response open the share
     * popup.
     */
    private int is_first;
    /**
     * Built on first display and reused afterwards, so its size, picture and listeners are set
     * only once.
     */
    private OrderSuccessPop orderSuccessPop;
    private boolean flag = false;
    /**
     * Order details from the bundle; initView dereferences it directly, so the launching screen
     * must supply info_bean.
     */
    private OrderActionBean.DataBean infoBean;
    private AddressListBean.DataBean.ListBean address_bean;
    private int num;
    /**
     * Unit price times quantity plus express fee, rounded to two decimals in initView.
     */
    private BigDecimal sum_price;
    /**
     * Kept after the header response so OnBannerClick can look up the tapped entry by the same
     * index used to build images.
     */
    private List<HeaderListBean.DataBean.BannerBean> bannerBeanList;
    /**
     * Popup picture from the header response; while it is null the popup is never shown.
     */
    private String share_pic;
    private int is_vip;
    /**
     * Pay status from the bundle key pay; initView handles 0, 1 and 2 and leaves the layout's own
     * texts for any other value.
     */
    private int is_pay;
    /**
     * Banner image sources, rebuilt in startBanner in the same order as bannerBeanList.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected HomePresenter onCreatePresenter() {
        // The callbacks drive the loading dialog and error toast; only onSuccess carries data for
        // this screen, and the VIP and index callbacks are left empty.
        return new HomePresenter(new HomeContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HeaderListBean.DataBean dataBean) {
                share_pic = dataBean.getShare_pic();
                bannerBeanList = dataBean.getBanner();
                // The banner is hidden when the list is null or empty, so only a non-empty list
                // starts it.
                if (bannerBeanList != null && bannerBeanList.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    startBanner();
                } else {
                    banner.setVisibility(View.GONE);
                }
                // The popup is opened from this callback because it needs share_pic, which only
                // arrives with this response.
                if (is_first == 1) {
                    showorderSuccessPop();
                }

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
            public void onVipSuccess(VipVipBean.DataBean.VipBean vipBean) {

            }

            @Override
            public void onIndexSuccess(IndexBean.DataBean dataBean) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            // With a null bundle every field keeps its default: null objects and zero ints.
            address_bean = parms.getParcelable("address_bean");
            infoBean = parms.getParcelable("info_bean");
            is_first = parms.getInt("is_first");
            num = parms.getInt("num");
            is_pay = parms.getInt("pay");
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_success;
    }

    @Override
    public void initView(View view) {
        // Pay status 1 and 2 show the same success heading and message; 0 shows a different
        // heading and hides the message line.
        if (is_pay == 1) {
            tvOrderSuccess.setText("下单成功");
            tvOrderContent.setText("您已经成功下单,我们马上为您处理~");
        } else if (is_pay == 0) {
            tvOrderSuccess.setText("支付失败");
            tvOrderContent.setVisibility(View.GONE);
        }else if(is_pay==2){
            tvOrderSuccess.setText("下单成功");
            tvOrderContent.setText("您已经成功下单,我们马上为您处理~");
        }
        // The header request starts before the product fields are filled; its result arrives later
        // through onSuccess above.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("source", "order_ad");
        mPresenter.head_list(map);
        tvTitle.setText(infoBean.getInfo().getInfo().getTitle());
        GlideUtils.showImageView(this, infoBean.getInfo().getInfo().getImg_src(), ivPic);
        double price;
        is_vip = infoBean.getIs_vip();
        // VIP orders use the VIP price both for the displayed unit price and for the total.
        if (is_vip == 1) {
            tvUnitPrice.setText("¥ " + infoBean.getInfo().getPrice().getPrice_vip());
            price = Double.valueOf(infoBean.getInfo().getPrice().getPrice_vip());
        } else {
            tvUnitPrice.setText("¥ " + infoBean.getInfo().getPrice().getPrice_now());
            price = Double.valueOf(infoBean.getInfo().getPrice().getPrice_now());
        }

        tvNum.setText("x" + num);
        // BigDecimal keeps the sum exact before rounding; for example price 12.5, num 3 and
        // express fee 5 give 37.5 + 5 = 42.50 after setScale(2, ROUND_HALF_UP).
        sum_price = new BigDecimal(price).multiply(new BigDecimal(num)).add(new BigDecimal(infoBean.getInfo().getPrice().getExpress_fee())).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvNumSum.setText("共" + num + "件商品" + "  合计：");
        tvSumPrice.setText("¥ " + sum_price);
        tvSumPrice.setText("¥ " + sum_price);
        tvDate.setText("规格：" + infoBean.getInfo().getPrice().getSpec_name());
        tvYunfei.setText("运费：" + infoBean.getInfo().getPrice().getExpress_fee());
        // Region and street address are joined with no separator.
        tvAddress.setText(address_bean.getRegion() + address_bean.getAddress());
        tvName.setText(address_bean.getName());
        tvPhone.setText(address_bean.getPhone());


    }


    @Override
    public void setListener() {
        // The activity itself handles title-bar clicks and banner taps.
        titleBar.setTopBarClickListener(this);
        banner.setOnBannerListener(this);


    }


    @Override
    public void doBusiness(Context mContext) {


    }

    @Override
    public void widgetClick(View v) {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showorderSuccessPop() {
        // Without a share picture nothing is shown and the window is not dimmed.
        if (share_pic != null) {
            if (orderSuccessPop == null) {
                orderSuccessPop = new OrderSuccessPop(this);
                orderSuccessPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                orderSuccessPop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                orderSuccessPop.setPic(share_pic);
                orderSuccessPop.setOnDismissListener(this);
                orderSuccessPop.setAnimationStyle(R.style.anim_pop_bottombar);
                orderSuccessPop.setOnClick(new OrderSuccessPop.OnClick() {
                    @Override
                    public void onShare() {
                        startActivity(ZeroAreaActivity.class);

                    }
                });
            }
            // Shown at the bottom of the window that holds banner, then the window stays dimmed
            // until onDismiss.
            orderSuccessPop.showAtLocation(banner, Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(0.6f);
        }
    }

    @Override
    public void onDismiss() {
        // Restores the full opacity lowered when a popup was shown.
        setBackgroundAlpha(1.0f);

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's whole window, so everything behind the popup fades;
        // 0.6 dims and 1.0 restores.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void OnBannerClick(int position) {
        // Each type opens a screen with the matching banner field as an extra: 1 passes goods_id,
        // 2 passes link as url, 5 passes parameter as month; 4 and 6 pass nothing, and any other
        // type does nothing.
        switch (bannerBeanList.get(position).getType()) {
            case 2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", bannerBeanList.get(position).getLink());
                startActivity(WebViewActivity.class, bundle1);
                break;
            case 4:// 邀新
                startActivity(InviteFriendsActivity.class);
                break;
            case 5:// 等级排行
                Bundle bundle3 = new Bundle();
                bundle3.putString("month", bannerBeanList.get(position).getParameter());
                startActivity(RankActivity.class, bundle3);
                break;
            case 6:// 零区
                startActivity(ZeroAreaActivity.class);
                break;
            case 1://进商品详情
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", bannerBeanList.get(position).getGoods_id());
                startActivity(GoodsDetailsActivity.class, bundle);
                break;
        }

    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to fill the slide; path is cast to String because images
            // holds only image source strings.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.showImageView(context, (String) path, imageView);
        }
    }

    private void startBanner() {
        // Cleared first so a repeated header response does not append duplicate slides.
        images.clear();
        for (HeaderListBean.DataBean.BannerBean b : bannerBeanList) {
            images.add(b.getImg_src());
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new OrderSuccessActivity.GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // A single slide gets no auto-play; with more than one, slides change every 3000 ms.
        if (images.size() > 1) {
            //设置自动轮播
            banner.isAutoPlay(true);
        } else {
            banner.isAutoPlay(false);
        }
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
