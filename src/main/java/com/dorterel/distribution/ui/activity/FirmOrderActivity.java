/*
 * Runs the order-confirmation and payment step: it loads pricing for the given price_id and
 * quantity, shows the unit price and total, and takes a delivery address from MyAddressActivity.
 * It then creates the order and either opens a payment popup or goes straight to
 * OrderSuccessActivity. The presenter's View callbacks fill shared fields (infoBean, sum_price,
 * order_id, is_first) that later steps read, so doBusiness's request must complete before the
 * confirm button can create an order. Alipay runs on a worker thread and its result comes back
 * through MyHandler, while WeChat Pay reports through WxpayResultManager. Both paths record is_pay
 * and dismiss the popup, and the dismiss listener passes is_pay on to the success screen.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderActionBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.OrderInfoBean;
import com.dorterel.distribution.bean.OrderListBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.listener.WxpayResultListener;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.dorterel.distribution.mvp.contract.OrderContract;
import com.dorterel.distribution.mvp.presenter.OrderPresenter;
import com.dorterel.distribution.ui.widget.PayPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.PayResult;
import com.dorterel.distribution.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

public class FirmOrderActivity extends BaseActivity<OrderPresenter> implements PopupWindow.OnDismissListener {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_add_address)
    ImageView ivAddAddress;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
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
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_num_sum)
    TextView tvNumSum;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.rl_sum_money)
    RelativeLayout rlSumMoney;
    @BindView(R.id.tv_sum_price1)
    TextView tvSumPrice1;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Chosen price option of the product, taken from the launch bundle and sent with both the
     * detail request and order creation.
     */
    private int price_id;
    private int num;
    /**
     * Stays null until MyAddressActivity returns an address, and the confirm button will not
     * create an order while it is null.
     */
    private AddressListBean.DataBean.ListBean address_bean;
    /**
     * Filled from the "is_vip" launch extra and used to choose which price the summary shows,
     * separately from the server-reported is_vip below.
     */
    private int user_type;
    private OrderActionBean.DataBean infoBean;
    /**
     * Server-reported flag, consulted only when user_type is 0.
     */
    private int is_vip;
    /**
     * Total rounded to two decimals. It stays null until onOrderActionSuccess runs, and that null
     * check gates order creation.
     */
    private BigDecimal sum_price;
    private PayPop payPop;

    /**
     * Set by the popup's pay callback before to_pay sends it as pay_source; onPaySuccess handles 1
     * as Alipay and 2 as WeChat.
     */
    private int pay_type;
    private String order_id;

    private int is_first;
    /**
     * Public so MyHandler and the WeChat listener can write the outcome: 1 after a reported
     * success, 0 after a failure, 2 on the pay-on-delivery path. It is passed to the success
     * screen.
     */
    public int is_pay;
    private IWXAPI api;
    /**
     * what code for Alipay result messages posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built while the activity is constructed, so it uses that thread's looper, and results posted
     * from the pay thread are handled there.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_firm_order;
    }

    @Override
    protected OrderPresenter onCreatePresenter() {
        // Each callback answers a request made elsewhere in this class: order_action from
        // doBusiness, order_created from the confirm button, and pay from to_pay.
        return new OrderPresenter(new OrderContract.View() {
            @Override
            public void onUpdateAddressSuccess(NoDataBean bean) {

            }

            @Override
            public void onOrderListSuccess(OrderListBean.DataBean bean) {

            }

            @Override
            public void onOrderInfoSuccess(OrderInfoBean.DataBean.InfoBean bean) {

            }

            @Override
            public void onOrderActionSuccess(OrderActionBean.DataBean bean) {
                infoBean = bean;
                tvTitle.setText(bean.getInfo().getInfo().getTitle());
                GlideUtils.showImageView(FirmOrderActivity.this, bean.getInfo().getInfo().getImg_src(), ivPic);
                is_vip = bean.getIs_vip();
                double price = 0;
                // user_type 0 uses the VIP price only when the server's is_vip is 1, user_type 1
                // always uses the VIP price, and user_type 2 uses the current price. Any other
                // value leaves price at 0, so the total is just the express fee.
                if (user_type == 0) {
                    if (is_vip == 1) {
                        tvUnitPrice.setText("¥ " + bean.getInfo().getPrice().getPrice_vip());
                        price = Double.valueOf(bean.getInfo().getPrice().getPrice_vip());
                    } else {
                        tvUnitPrice.setText("¥ " + bean.getInfo().getPrice().getPrice_now());
                        price = Double.valueOf(bean.getInfo().getPrice().getPrice_now());
                    }
                } else if (user_type == 1) {
                    tvUnitPrice.setText("¥ " + bean.getInfo().getPrice().getPrice_vip());
                    price = Double.valueOf(bean.getInfo().getPrice().getPrice_vip());
                } else if (user_type == 2) {
                    tvUnitPrice.setText("¥ " + bean.getInfo().getPrice().getPrice_now());
                    price = Double.valueOf(bean.getInfo().getPrice().getPrice_now());
                }

                tvNum.setText("x" + num);

                // new BigDecimal(double) keeps binary error, and setScale(2, HALF_UP) removes it.
                // For example, price 19.9, num 3 and fee 5 gives 64.6999… before rounding and
                // 64.70 after.
                BigDecimal bprice = new BigDecimal(price);
                BigDecimal bnum = new BigDecimal(num);
                BigDecimal bexpress_fee = new BigDecimal(bean.getInfo().getPrice().getExpress_fee());
                sum_price = bprice.multiply(bnum).add(bexpress_fee).setScale(2, BigDecimal.ROUND_HALF_UP);
                tvNumSum.setText("共" + num + "件商品  合计：");
                tvSumPrice.setText("¥ " + String.valueOf(sum_price));
                tvSumPrice1.setText("¥ " + String.valueOf(sum_price));
                tvDate.setText("规格：" + bean.getInfo().getPrice().getSpec_name());
                tvYunfei.setText("运费：" + bean.getInfo().getPrice().getExpress_fee());
                // Only relabels the button, and values other than 1 and 2 keep the layout's text.
                // Whether to show the payment popup is decided later from the created order's own
                // pay_type.
                if (bean.getInfo().getInfo().getPay_type() == 1) {
                    btnOk.setText("立即下单");
                } else if (bean.getInfo().getInfo().getPay_type() == 2) {
                    btnOk.setText("立即下单（货到付款）");
                }
            }

            @Override
            public void onOrderCreatedSuccess(OrderCreatedBean.DataBean bean) {
                // order_id is needed by to_pay, and is_first is forwarded to the success screen by
                // jump.
                order_id = bean.getOrder_id();
                is_first = bean.getIs_first();
                // 1 opens the payment popup. 2 needs no payment step, so is_pay is set to 2 and
                // the success screen opens at once. Other values do nothing.
                if (bean.getPay_type() == 1) {
                    showPayPop();
                } else if (bean.getPay_type() == 2) {
                    is_pay = 2;
                    jump(2);
                }
            }

            @Override
            public void onPaySuccess(PayBean.DataBean bean) {
                // An empty Alipay sign key or a missing WeChat key just closes the popup, and its
                // dismiss listener still moves on to the success screen with the current is_pay.
                if (pay_type == 1) {
                    if (!TextUtils.isEmpty(bean.getSign_key())) {
                        alipay(bean);
                    } else {
                        payPop.dismiss();
                    }
                } else if (pay_type == 2) {
                    if (bean.getWeixin_key() != null) {
                        wechatPay(bean.getWeixin_key());
                    } else {
                        payPop.dismiss();
                    }

                }
            }

            @Override
            public void onFail(String message) {
                showFailToast(message);
            }

            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    private void wechatPay(PayBean.DataBean.WeixinKeyBean weixin_key) {
        // The listener is registered before sendReq so the result has somewhere to go. State 0
        // counts as success only with type 5, and any other type leaves is_pay unchanged. States
        // -1 and -2 mark failure, and every state dismisses the popup.
        WxpayResultManager.getInstance().setmListener(new WxpayResultListener() {
            @Override
            public void wxpayResult(int state, int type) {
                if (state == 0) {
                    if (type == 5) {
                        // 支付成功
                        is_pay = 1;
                        ToastUtils.showLong(FirmOrderActivity.this, "支付成功");
                    }
                } else if (state == -1) {
                    is_pay = 0;
                    ToastUtils.showLong(FirmOrderActivity.this, "支付失败");
                } else if (state == -2) {
                    is_pay = 0;
                    ToastUtils.showLong(FirmOrderActivity.this, "支付失败");
                }
                payPop.dismiss();
            }
        });
        // Every request field is copied directly from the server's weixin_key, and nothing is
        // computed or signed on the device.
        PayReq request = new PayReq();
        request.appId = weixin_key.getAppid();
        request.partnerId = weixin_key.getPartnerid();
        request.prepayId = weixin_key.getPrepayid();

        request.packageValue = weixin_key.getPackageX();
        request.nonceStr = weixin_key.getNoncestr();
        request.timeStamp = weixin_key.getTimestamp();
        request.sign = weixin_key.getSign();
        api.sendReq(request);
    }

    /**
     * Static and holding only a weak reference, so a queued result does not keep a finished
     * activity alive. If the activity is gone, the result is dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FirmOrderActivity activity = (FirmOrderActivity) mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(activity, "支付成功");
                            activity.is_pay = 1;
                        } else {
                            ToastUtils.showShort(activity, "支付失败");
                            activity.is_pay = 0;
                        }
                        // Dismissing fires onDismiss, which opens the success screen with the
                        // is_pay value just set.
                        activity.payPop.dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    private void alipay(PayBean.DataBean dataBean) {


        // payV2 is called off the UI thread, and its result map is sent back through mHandler so
        // toasts and the popup are handled on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(FirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(dataBean.getSign_key(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付
     */
    private void to_pay() {
        // order_id must already have been set by onOrderCreatedSuccess, and pay_type by the
        // popup's pay callback.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("order_id", order_id);
        map.put("pay_source", pay_type);
        mPresenter.pay(map);
    }

    /**
     * 跳转成功页面
     */
    public void jump(int is_pay) {
        // The address and product beans are passed on as Parcelables. The closing call pairs with
        // addOrderActivity in initView.
        this.is_pay = is_pay;
        Bundle bundle = new Bundle();
        bundle.putParcelable("address_bean", address_bean);
        bundle.putParcelable("info_bean", infoBean);
        bundle.putInt("is_first", is_first);
        bundle.putInt("num", num);
        bundle.putInt("pay", this.is_pay);
        startActivity(OrderSuccessActivity.class, bundle);
        MyApplication.getInstance().removeOrderActivity();
    }

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getInt returns 0 for a missing key, so an absent "is_vip" selects the user_type 0
        // pricing branch.
        if (parms != null) {
            price_id = parms.getInt("price_id");
            num = parms.getInt("num");
            user_type = parms.getInt("is_vip");
        }
    }

    @Override
    public void initView(View view) {
        MyApplication.getInstance().addOrderActivity(this);
        // api must exist before wechatPay calls sendReq, and it is created once per activity here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Shows the add-address row until onActivityResult supplies an address and swaps the two
        // rows.
        rlAddAddress.setVisibility(View.VISIBLE);
        rlChooseAddress.setVisibility(View.GONE);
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
        // Requests the order details on start, and the reply arrives in onOrderActionSuccess.
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("price_id", price_id);
        map.put("num", num);
        mPresenter.order_action(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_add_address, R.id.rl_choose_address, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both address rows open the same picker with the "order" extra, and the picked
            // address comes back in onActivityResult.
            case R.id.rl_add_address:
                Bundle bundle1 = new Bundle();
                bundle1.putString("order", "order");
                startActivityForResult(MyAddressActivity.class, bundle1);
                break;
            case R.id.rl_choose_address:
                Bundle bundle = new Bundle();
                bundle.putString("order", "order");
                startActivityForResult(MyAddressActivity.class, bundle);
                break;
            case R.id.btn_ok:
                if (address_bean == null) {
                    ToastUtils.showShort(this, "请添加收货地址");
                    return;
                }
                // sum_price stays null until the order details have loaded
                if (sum_price != null && sum_price.compareTo(new BigDecimal(0)) > -1) {
                    Map<String, Object> map = mPresenter.tokenMap();
                    map.put("price_id", price_id);
                    map.put("num", num);
                    map.put("address_id", address_bean.getId());
                    mPresenter.order_created(map);
                }
                break;
        }
    }

    private void showPayPop() {
        // The popup is built once and reused. setData runs only on that first build, so the price
        // shown is the total at that moment.
        if (payPop == null) {
            payPop = new PayPop(this);
            payPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            payPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            payPop.setData("¥ " + sum_price);
            payPop.setOnDismissListener(this);
            payPop.setAnimationStyle(R.style.anim_pop_bottombar);
            payPop.setOnClick(new PayPop.OnClick() {
                @Override
                public void pay(int type) {
                    pay_type = type;
                    to_pay();
                }
            });
        }
        payPop.showAtLocation(btnOk, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup, and onDismiss restores full opacity.
        setBackgroundAlpha(0.6f);
    }

    /**
     * Runs on any dismissal of the popup, including ones not triggered by a payment result, and
     * each one leads to the success screen with whatever is_pay holds.
     */
    public void onDismiss() {
        setBackgroundAlpha(1f);
        jump(is_pay);
    }

    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a "bean" extra replaces the address. A cancelled pick keeps
        // the previous address and row visibility.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("bean")) {
                    address_bean = data.getParcelableExtra("bean");
                    rlAddAddress.setVisibility(View.GONE);
                    rlChooseAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(address_bean.getRegion() + address_bean.getAddress());
                    tvName.setText(address_bean.getName());
                    tvPhone.setText(address_bean.getPhone());

                }
            }
        }
    }


}
