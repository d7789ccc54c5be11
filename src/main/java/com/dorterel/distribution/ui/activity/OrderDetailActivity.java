/*
 * Shows one order, lets the user change its delivery address while it is unpaid, and starts
 * payment. initParms reads order_id, doBusiness requests the order info, and onOrderInfoSuccess
 * fills the views and keeps num and sum_price. The pay button opens PayPop; the chosen type is
 * stored in pay_type before to_pay runs, because onPaySuccess reads it to pick between the PayTask
 * path (a worker thread that reports back through MyHandler) and the IWXAPI path (which reports
 * through WxpayResultManager). Address changes go out to MyAddressActivity, come back in
 * onActivityResult, and are shown only after onUpdateAddressSuccess.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.dorterel.distribution.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity<OrderPresenter> implements PopupWindow.OnDismissListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_express_logo)
    ImageView ivExpressLogo;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_num)
    TextView tvExpressNum;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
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
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Read from the start bundle and sent with every request here: the order info, pay and
     * update_order_address requests.
     */
    private String order_id;
    private String num;
    private String sum_price;
    private PayPop payPop;
    private IWXAPI api;
    /**
     * Set from the PayPop choice. A value of 1 takes the sign_key path and 2 the weixin_key path;
     * any other value makes onPaySuccess do nothing.
     */
    private int pay_type;
    private long price_id;
    private int address_id;
    /**
     * Stored in onActivityResult before the update request, then read by onUpdateAddressSuccess to
     * show the new address.
     */
    private AddressListBean.DataBean.ListBean address_bean;


    @Override
    protected OrderPresenter onCreatePresenter() {
        return new OrderPresenter(new OrderContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onOrderInfoSuccess(OrderInfoBean.DataBean.InfoBean infoBean) {
                //订单信息
                num = infoBean.getNum();
                sum_price = infoBean.getPrice();
                // Statuses 3 and 4 show the express row. Status 1 alone shows ivRight and the pay
                // bar, and onViewClicked checks ivRight's visibility to decide whether the address
                // may be changed.
                if (infoBean.getOrder_status() == 3 || infoBean.getOrder_status() == 4) {
                    rlExpress.setVisibility(View.VISIBLE);
                    tvExpressName.setText(infoBean.getExpress_name());
                    tvExpressNum.setText(infoBean.getExpress_id());
                } else {
                    rlExpress.setVisibility(View.GONE);
                }
                if (infoBean.getOrder_status() == 1) {
                    ivRight.setVisibility(View.VISIBLE);
                    rlPay.setVisibility(View.VISIBLE);
                } else {
                    ivRight.setVisibility(View.GONE);
                    rlPay.setVisibility(View.GONE);
                }
                tvName.setText(infoBean.getConsignee());
                tvPhone.setText(infoBean.getPhone());
                tvAddress.setText(infoBean.getAddress());
                tvTitle.setText(infoBean.getTitle());
                GlideUtils.showImageView(OrderDetailActivity.this, infoBean.getGoods_image(), ivPic);
                tvUnitPrice.setText("¥ " + infoBean.getOne_price());
                tvGoodsCount.setText("x" + infoBean.getNum());
                tvDate.setText("规格：" + infoBean.getSpec_name());
                tvSumCount.setText("共" + num + "件商品  合计：");
                tvSumPrice.setText("¥ " + infoBean.getPrice());
                StringBuffer buffer = new StringBuffer();
                buffer.append("订单编号：" + infoBean.getOrder_id());
                buffer.append("\n\n");
                buffer.append("创建时间：" + infoBean.getCreated_at());
                buffer.append("\n");
                // The pay and ship time lines appear only when present, so an unpaid order lists
                // just its number and creation time.
                if (!TextUtils.isEmpty(infoBean.getPay_time())) {
                    buffer.append("付款时间：" + infoBean.getPay_time());
                    buffer.append("\n");
                }
                if (!TextUtils.isEmpty(infoBean.getExpress_time())) {
                    buffer.append("发货时间：" + infoBean.getExpress_time());
                }
                tvContent.setText(buffer);
                tvYunfei.setText("运费：" + infoBean.getExpress_fee());
            }

            @Override
            public void onPaySuccess(PayBean.DataBean bean) {
                if (pay_type == 1) {
                    if (!TextUtils.isEmpty(bean.getSign_key())) {
                        alipay(bean);
                    } else {
                        ToastUtils.showLong(OrderDetailActivity.this, "支付失败");
                    }
                } else if (pay_type == 2) {
                    // The two payment paths check their keys differently: an empty sign_key string
                    // fails, but here only a null weixin_key object does.
                    if (bean.getWeixin_key() != null) {
                        wechatPay(bean.getWeixin_key());
                    } else {
                        ToastUtils.showLong(OrderDetailActivity.this, "支付失败");
                    }
                }

            }

            @Override
            public void onFail(String message) {
                showFailToast(message);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }

            @Override
            public void onUpdateAddressSuccess(NoDataBean bean) {
                tvAddress.setText(address_bean.getRegion() + address_bean.getAddress());
                tvName.setText(address_bean.getName());
                tvPhone.setText(address_bean.getPhone());
            }

            @Override
            public void onOrderActionSuccess(OrderActionBean.DataBean bean) {

            }

            @Override
            public void onOrderCreatedSuccess(OrderCreatedBean.DataBean bean) {

            }

            @Override
            public void onOrderListSuccess(OrderListBean.DataBean bean) {

            }
        });
    }

    private void wechatPay(PayBean.DataBean.WeixinKeyBean weixin_key) {
        // The listener is registered before sendReq so that it is in place when the result is
        // reported. Code 0 shows success and finishes only when money is 5, codes -1 and -2 show
        // failure, and any other combination shows nothing.
        WxpayResultManager.getInstance().setmListener(new WxpayResultListener() {
            @Override
            public void wxpayResult(int code, int money) {
                if (code == 0) {
                    if (money == 5) {
                        ToastUtils.showLong(OrderDetailActivity.this, "支付成功");
                        finish();
                    }
                } else if (code == -1) {
                    ToastUtils.showLong(OrderDetailActivity.this, "支付失败");
                } else if (code == -2) {
                    ToastUtils.showLong(OrderDetailActivity.this, "支付失败");
                }
            }
        });
        // Each PayReq field is copied directly from the server's weixin_key.
        final PayReq req = new PayReq();
        req.appId = weixin_key.getAppid();
        req.partnerId = weixin_key.getPartnerid();
        req.prepayId = weixin_key.getPrepayid();
        req.packageValue = weixin_key.getPackageX();
        req.nonceStr = weixin_key.getNoncestr();
        req.timeStamp = weixin_key.getTimestamp();
        req.sign = weixin_key.getSign();
        api.sendReq(req);
    }

    private void to_pay() {
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("order_id", order_id);
        // pay_type is sent as pay_source; the reply arrives in onPaySuccess, which branches on the
        // same field.
        map.put("pay_source", pay_type);
        mPresenter.pay(map);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            order_id = parms.getString("order_id");
        }
    }

    @Override
    public void initView(View view) {
        // Used only by wechatPay to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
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
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("order_id", order_id);
        mPresenter.order_info(map);
    }


    @OnClick({R.id.tv_pay, R.id.rl_choose_address, R.id.tv_express_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // tvAddress is filled from the order info or from a newly chosen address, so an
                // empty text means the order has no address yet.
                if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
                    showPayPop();
                } else {
                    ToastUtils.showShort(this, "请添加收货地址");
                }

                break;
            case R.id.rl_choose_address:
                if (ivRight.getVisibility() == View.VISIBLE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("order", "order");
                    // The chosen address comes back in onActivityResult as the "bean" extra.
                    startActivityForResult(MyAddressActivity.class, bundle);
                }
                break;
            case R.id.tv_express_num:
                Utils.copyText(this, tvExpressNum.getText().toString());
                break;
        }
    }

    /**
     * 支付弹窗
     */
    private void showPayPop() {
        // The pop-up is built once and reused. Its amount text is set only here, from sum_price as
        // it stood when the pop-up was first opened.
        if (payPop == null) {
            payPop = new PayPop(this);
            payPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            payPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            payPop.setData("¥ " + sum_price);
            payPop.setOnDismissListener(this);
            payPop.setAnimationStyle(R.style.anim_pop_bottombar);
            payPop.setOnClick(new PayPop.OnClick() {
                @Override
                public void pay(int pay_type) {
                    // pay_type must be assigned before to_pay, because onPaySuccess reads it when
                    // the reply comes back.
                    payPop.dismiss();
                    OrderDetailActivity.this.pay_type = pay_type;
                    to_pay();
                }
            });
        }
        payPop.showAtLocation(rlExpress, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the pop-up; onDismiss restores it to 1.0 however the pop-up
        // closes.
        setBackgroundAlpha(0.6f);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    public void setBackgroundAlpha(float alpha) {
        // The alpha value is written back through setAttributes, because changing the params
        // object alone does not update the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    /**
     * Tags the message that the PayTask thread posts, so that MyHandler can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created during field initialisation, on the thread that builds the activity, so
     * handleMessage runs on that thread's looper.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Static, and holds the activity only weakly, so a queued payment result does not keep a
     * closed activity alive; if the activity is gone, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            final OrderDetailActivity activity = (OrderDetailActivity) mWeakReference.get();
            if (activity != null) {
                switch (what) {
                    case SDK_PAY_FLAG: {
                        // The cast matches the Map<String, String> that alipay puts into msg.obj.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showShort(activity, "支付成功");
                            activity.finish();
                        } else {
                            ToastUtils.showShort(activity, "支付失败");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }


    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread. The result map is
     * passed to mHandler so that the toast and finish calls happen back on the UI thread.
     */
    private void alipay(final PayBean.DataBean data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(data.getSign_key(), true);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a "bean" extra triggers the update. The displayed address
        // changes only once onUpdateAddressSuccess confirms it.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("bean")) {
                    address_bean = data.getParcelableExtra("bean");
                    Map<String, Object> map = mPresenter.tokenMap();
                    map.put("order_id", order_id);
                    map.put("address_id", address_bean.getId());
                    mPresenter.update_order_address(map);
                }
            }
        }
    }
}
