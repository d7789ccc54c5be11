/*
 * Shows the user's VIP status and runs the purchase of a membership through Alipay or WeChat Pay.
 * On start, doBusiness calls update, which asks VipPresenter for the status, and onVipSuccess
 * fills in the labels. Tapping the buy button opens a PayPop. Choosing a method stores pay_type
 * and requests an order, whose id is sent back with pay_type to fetch payment parameters.
 * onPaySuccess then hands those parameters to the Alipay SDK (1) or the WeChat SDK (2), and both
 * payment paths call update again after a successful result so the screen shows the new
 * membership.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.bean.VipPayBean;
import com.dorterel.distribution.bean.VipVipBean;
import com.dorterel.distribution.listener.WxpayResultListener;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.dorterel.distribution.mvp.contract.VipContract;
import com.dorterel.distribution.mvp.presenter.VipPresenter;
import com.dorterel.distribution.ui.widget.PayPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.DensityUtils;
import com.dorterel.distribution.utils.PayResult;
import com.dorterel.distribution.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Implements PopupWindow.OnDismissListener so it can restore full window opacity when the payment
 * popup closes; the presenter's view callbacks come from an anonymous VipContract.View.
 */
public class DistributionVipActivity extends BaseActivity<VipPresenter> implements PopupWindow.OnDismissListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.btn_vip)
    Button btnVip;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    /**
     * Built on the first button tap and reused afterwards, so its listener and price text are set
     * only once.
     */
    private PayPop payPop;
    /**
     * Set from the popup's choice before the order request and read twice later: it is sent as
     * pay_source in pay(), and onPaySuccess uses it to pick the SDK; values other than 1 or 2
     * start no payment.
     */
    private int pay_type;
    /**
     * Order id from the vip_pay response, stored before it is sent with the pay request.
     */
    private String order_id;
    /**
     * Only used to build the popup's price text, e.g. "¥ 30"; no request here sends it.
     */
    private String sum_price="30";
    /**
     * Created in initView, so wechatPay relies on initView having run first.
     */
    private IWXAPI api;
    /**
     * Message code the Alipay worker thread posts, so MyHandler knows that msg.obj holds the SDK's
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * This field is initialized while the activity is constructed on the UI thread, so the
     * no-argument Handler uses that thread's looper and Alipay results posted from the worker
     * thread are handled there.
     */
    private Handler mHandler = new MyHandler(this);
    BaseQuickAdapter<String, BaseViewHolder> adapter_goods_show;
    BaseQuickAdapter<String, BaseViewHolder> adapter_withdraw;

    /**
     * Reloads the VIP status with the token map only; it is called at start and after each
     * successful payment, so onVipSuccess is the one place the labels change.
     */
    private void update() {
        mPresenter.vip(mPresenter.tokenMap());
    }

    @Override
    protected VipPresenter onCreatePresenter() {
        return new VipPresenter(new VipContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onVipSuccess(VipVipBean.DataBean.VipBean bean) {
                // Marks user info as stale and copies the VIP flag into application-wide static
                // fields.
                MyApplication.is_update_userinfo = true;
                MyApplication.is_vip = bean.getIs_vip();
                // is_vip 1 hides the buy button and shows the days left from active_time, e.g. 12
                // gives "12天后到期"; any other value shows the purchase text. The else branch does
                // not make the button visible again.
                if (bean.getIs_vip() == 1) {
                    btnVip.setVisibility(View.GONE);
                    tvVip.setText("您已是VIP会员");
                    tvTime.setText(bean.getActive_time() + "天后到期");
                } else {
                    tvVip.setText("VIP会员");
                    tvTime.setText("有效期一个月，购买立即生效");
                }
            }

            @Override
            public void onVipPaySuccess(VipPayBean.DataBean bean) {
                // Second step of the purchase: the order returned by vip_pay becomes a payment
                // request.
                pay(bean);
            }

            @Override
            public void onPaySuccess(PayBean.DataBean bean) {
                // pay_type still holds the popup's choice at this point, so it decides which SDK
                // receives the parameters.
                if (pay_type == 1) {
                    alipay(bean);
                } else if (pay_type == 2) {
                    wechatPay(bean.getWeixin_key());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                showFailToast(errorMsg);
            }

            @Override
            public void hideDialog() {
                dismissLoadingDialog();
            }
        });
    }

    private void wechatPay(PayBean.DataBean.WeixinKeyBean dataBean) {
        // The listener is registered on the shared WxpayResultManager before sendReq, so it is in
        // place when WeChat reports back; each wechatPay call registers a new one.
        WxpayResultManager.getInstance().setmListener(new WxpayResultListener() {
            @Override
            public void wxpayResult(int errCode, int order_status) {
                // errCode: 0 ok, -1 failed, -2 cancelled
                if (errCode == 0) {
                    // The status is refreshed only when errCode is 0 and order_status is 5;
                    // errCode 0 with any other order_status shows nothing.
                    if (order_status == 5) {//支付成功
                        ToastUtils.showLong(DistributionVipActivity.this, "支付成功");
                        update();
                    }
                } else if (errCode == -1) {
                    ToastUtils.showLong(DistributionVipActivity.this, "支付失败");
                } else if (errCode == -2) {
                    ToastUtils.showLong(DistributionVipActivity.this, "支付失败");
                }
            }
        });
        // Each field is copied unchanged from the server response, because the sign is computed
        // over these exact values.
        PayReq request = new PayReq();
        request.appId = dataBean.getAppid();
        request.partnerId = dataBean.getPartnerid();
        request.prepayId = dataBean.getPrepayid();
        request.packageValue = dataBean.getPackageX();
        request.nonceStr = dataBean.getNoncestr();
        request.timeStamp = dataBean.getTimestamp();
        request.sign = dataBean.getSign();
        api.sendReq(request);
    }

    private void pay(VipPayBean.DataBean dataBean) {
        // Keeps the order id and sends it, with pay_type as pay_source, in the token map to fetch
        // the SDK parameters; e.g. Alipay sends order_id plus pay_source 1.
        order_id = dataBean.getOrder_id();
        Map<String, Object> map = mPresenter.tokenMap();
        map.put("order_id", order_id);
        map.put("pay_source", pay_type);
        mPresenter.pay(map);
    }

    private void alipay(final PayBean.DataBean dataBean) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map to mHandler instead of touching views.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DistributionVipActivity.this);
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
     * Static and holding the activity weakly, so a pending Alipay message does not keep a finished
     * activity alive; if the activity is gone, the result is dropped and no refresh happens.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DistributionVipActivity activity = (DistributionVipActivity) mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map<String, String> posted by alipay(), so this unchecked
                    // cast matches what was sent; any status other than "9000", including a
                    // cancel, shows the failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort(activity, "支付成功");
                        activity.update();
                    } else {
                        ToastUtils.showShort(activity, "支付失败");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int bindLayout() {
        // Uses activity_distribution_rule as the layout, so all eight bound ids must exist in it
        // or binding in onCreate throws.
        return R.layout.activity_distribution_rule;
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
        // Needs this activity as the Context, which is why it is created here rather than as a
        // field initializer.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


        // Colour for the highlighted phrases. The span ranges below are character indices into
        // each view's layout text, with the end index excluded.
        ColorStateList orange=ColorStateList.valueOf(0xFFFF8D9A);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder span = new SpannableStringBuilder(tvInfo1.getText().toString());
        // Characters 4 to 7 (start 4, end 8) get 12sp converted to px and the highlight colour;
        // the text needs at least 8 characters or setSpan throws IndexOutOfBoundsException.
        span.setSpan(new TextAppearanceSpan(null,0,DensityUtils.sp2px(this,12),
                orange,null),4,8,Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        // The same StyleSpan instance is attached to span2 below, bolding the range highlighted on
        // each line.
        span.setSpan(styleSpan,4,8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo1.setText(span);


        SpannableStringBuilder span2= new SpannableStringBuilder(tvInfo2.getText().toString());
        // In tvInfo2, characters 6 to 9 are highlighted and bolded and characters 30 to 42 use the
        // grey colour, so the text needs at least 43 characters.
        span2.setSpan(new TextAppearanceSpan(null,0,DensityUtils.sp2px(this,12),
                orange,null),6,10,Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        ColorStateList black=ColorStateList.valueOf(0xFF666666);
        span2.setSpan(new TextAppearanceSpan(null,0,DensityUtils.sp2px(this,12),
                black,null),30,43,Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        span2.setSpan(styleSpan,6,10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo2.setText(span2);



        SpannableStringBuilder span3 = new SpannableStringBuilder(tvMoney.getText().toString());
        // Enlarges only the first character of the amount to 20sp; the null colour leaves the
        // view's own text colour in place.
        span3.setSpan(new TextAppearanceSpan(null,0,DensityUtils.sp2px(this,20),
                null,null),0,1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

        tvMoney.setText(span3);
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
        // Fetches the VIP status once setup is done.
        update();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires btn_vip to onViewClicked through the generated
        // DistributionVipActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_vip)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vip:
                showPayPop();
                break;
        }
    }

    private void showPayPop() {
        // The popup is built once, and later taps reuse it with the price text and listener it got
        // the first time.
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
                    // Stored before the order request because onVipPaySuccess and onPaySuccess
                    // read it later in the same chain.
                    DistributionVipActivity.this.pay_type = pay_type;
                    mPresenter.vip_pay(mPresenter.tokenMap());
                }
            });
        }
        // Shown at the bottom of the window, then the window is dimmed to 0.6 opacity until
        // onDismiss resets it.
        payPop.showAtLocation(btnVip, Gravity.BOTTOM, 0, 0);
        //设置背景透明度
        setBackgroundAlpha(0.6f);
    }

    /**
     * 这一个函数的设置是控制窗口出现的时候整个窗口就都出现一个透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.6 dimming from showPayPop each time the popup closes.
        setBackgroundAlpha(1f);
    }
}
