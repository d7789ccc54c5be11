/*
 * Drives the zero-price screen through presenter callbacks that share a few fields. A row click
 * stores goods, and the address result then orders it. onOrderSuccess stores order_id, which the
 * pay popup sends along with pay_type, and the pay response then starts Alipay or WeChat according
 * to pay_type. Every pay outcome closes the popup, and closing either popup restores the window
 * and reloads the list. Alipay runs on its own thread and reports back through a weak-referencing
 * handler on the main thread.
 */
package com.dorterel.distribution.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.bean.AddressListBean;
import com.dorterel.distribution.bean.FreeExchangeBean;
import com.dorterel.distribution.bean.NoDataBean;
import com.dorterel.distribution.bean.OrderCreatedBean;
import com.dorterel.distribution.bean.PayBean;
import com.dorterel.distribution.listener.WxpayResultListener;
import com.dorterel.distribution.listener.WxpayResultManager;
import com.dorterel.distribution.mvp.contract.ZeroContract;
import com.dorterel.distribution.mvp.presenter.ZeroPresenter;
import com.dorterel.distribution.ui.widget.ExchangeVipSuccessPop;
import com.dorterel.distribution.ui.widget.PayPop;
import com.dorterel.distribution.ui.widget.TitleBar;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.PayResult;
import com.dorterel.distribution.utils.ToastUtils;
import com.dorterel.distribution.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 零元专区: the zero-price goods (free_exchange). 立即兑换 picks an address on MyAddressActivity and
 * orders the goods (free_exchange_order); an order that isn't free is paid as on FirmOrderActivity
 * (PayPop, pay, Alipay or WeChat). 兑换会员 spends the free exchange on VIP (change_vip), and
 * ExchangeVipSuccessPop's button goes on to order at the VIP price. The two entries above the list
 * open platform distribution and the free trial.
 */
public class ZeroAreaActivity extends BaseActivity<ZeroPresenter> implements PopupWindow.OnDismissListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_free_use)
    TextView tvFreeUse;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Wraps list itself, so updates change that list in place and then notify the adapter.
     */
    BaseQuickAdapter<FreeExchangeBean.DataBean.ListBean, BaseViewHolder> adapter;
    private List<FreeExchangeBean.DataBean.ListBean> list = new ArrayList<>();

    /** The goods being ordered or exchanged for VIP. */
    private FreeExchangeBean.DataBean.ListBean goods;
    /**
     * Set by onOrderSuccess and read when the popup's pay callback builds the pay request.
     */
    private String order_id;
    /** 1 = Alipay, 2 = WeChat, as picked in the popup. */
    private int pay_type;
    /**
     * Built on the first order that needs payment and then reused; every pay outcome dismisses it,
     * which runs onDismiss.
     */
    PayPop payPop;
    ExchangeVipSuccessPop exchangeVipSuccessPop;
    /**
     * Created in initView from the app id string; wechatPay sends its request through it.
     */
    private IWXAPI api;
    /**
     * Tag on the Alipay result message; MyHandler ignores any other value of what.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, the main
     * thread, so pay results posted from the worker thread are handled where views may be touched.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected ZeroPresenter onCreatePresenter() {
        // Each callback below turns a presenter result into a change of this screen's fields or
        // views.
        return new ZeroPresenter(new ZeroContract.View() {
            @Override
            public void showDialog() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(FreeExchangeBean.DataBean bean) {
                // Cleared and refilled rather than replaced, since the adapter holds this same
                // list; a null list from the server leaves the screen empty.
                list.clear();
                if (bean.getList() != null) {
                    list.addAll(bean.getList());
                }
                adapter.notifyDataSetChanged();
            }

            // Pay type 1 is paid online; 2 needs no payment (the free exchange).
            @Override
            public void onOrderSuccess(OrderCreatedBean.DataBean bean) {
                // Stored before showPayPop, because the popup's pay click reads it.
                order_id = bean.getOrder_id();
                if (bean.getPay_type() == 1) {
                    showPayPop();
                } else if (bean.getPay_type() == 2) {
                    ToastUtils.showShort(ZeroAreaActivity.this, "兑换成功");
                    getData();
                }
            }

            @Override
            public void onPaySuccess(PayBean.DataBean bean) {
                // pay_type was set by the popup click that sent this request, so it decides which
                // key in the response is used. A missing key just closes the popup, which reloads
                // the goods.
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
            public void onChangeVipSuccess(NoDataBean bean) {
                // Application-wide flags: is_vip becomes 1 and is_update_userinfo is set, so other
                // screens reading them see the change.
                MyApplication.is_update_userinfo = true;
                MyApplication.is_vip = 1;
                showExchangeVipSuccessPop();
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
        return R.layout.activity_zero_area;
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
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the image, title, price and struck-through old price; registering both
        // buttons as child clicks sends them with the row position to setListener's listener.
        adapter = new BaseQuickAdapter<FreeExchangeBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_zero_goods, list) {
            @Override
            protected void convert(BaseViewHolder helper, FreeExchangeBean.DataBean.ListBean item) {
                GlideUtils.showImageView(ZeroAreaActivity.this, item.getImg_src(), helper.getView(R.id.iv_pic));
                helper.setText(R.id.tv_title, item.getTitle());
                // A price of 9.9 shows as "¥ 9.9".
                helper.setText(R.id.tv_price, "¥ " + item.getPrice());
                helper.setText(R.id.tv_old_price, "¥ " + item.getPrice_pre());
                Utils.textViewStrikeThru(helper.getView(R.id.tv_old_price));
                helper.addOnClickListener(R.id.btn_order);
                helper.addOnClickListener(R.id.btn_vip);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for both buttons, because the address result, the pay popup and the VIP
                // exchange read goods later.
                goods = list.get(position);
                switch (view.getId()) {
                    case R.id.btn_order:
                        // The address comes back in onActivityResult, which places the order.
                        Bundle bundle = new Bundle();
                        bundle.putString("order", "order");
                        startActivityForResult(MyAddressActivity.class, bundle);
                        break;
                    case R.id.btn_vip:
                        // tokenMap supplies the presenter's map, and the request adds its own keys
                        // to it.
                        Map<String, Object> map = mPresenter.tokenMap();
                        map.put("goods_id", goods.getId());
                        mPresenter.change_vip(map);
                        break;
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    private void getData() {
        // The same request runs on start, after a free exchange and whenever a popup closes.
        mPresenter.free_exchange(mPresenter.tokenMap());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_platform, R.id.tv_free_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_platform:
                startActivity(PlatformDistributionActivity.class);
                break;
            case R.id.tv_free_use:
                startActivity(FreeUseActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a "bean" extra, made after a row was chosen, places
        // an order; backing out of the address screen orders nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("bean") && goods != null) {
            AddressListBean.DataBean.ListBean address = data.getParcelableExtra("bean");
            Map<String, Object> map = mPresenter.tokenMap();
            map.put("goods_id", goods.getId());
            map.put("address_id", address.getId());
            mPresenter.free_exchange_order(map);
        }
    }

    private void showPayPop() {
        // The popup is set up once; later orders only refresh the amount and show it again.
        if (payPop == null) {
            payPop = new PayPop(this);
            payPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            payPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // However the popup closes, onDismiss restores the window alpha and reloads the goods.
            payPop.setOnDismissListener(this);
            payPop.setAnimationStyle(R.style.anim_pop_bottombar);
            payPop.setOnClick(new PayPop.OnClick() {
                @Override
                public void pay(int type) {
                    // Kept so onPaySuccess can pick the payment SDK that matches the server's
                    // response.
                    pay_type = type;
                    Map<String, Object> map = mPresenter.tokenMap();
                    map.put("order_id", order_id);
                    // The same number is sent as pay_source, so the server knows which key to
                    // return.
                    map.put("pay_source", pay_type);
                    mPresenter.pay(map);
                }
            });
        }
        // The popup is reused, so the amount is set for each order.
        payPop.setData("¥ " + goods.getPrice());
        payPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        // Dims the window behind the popup to 60% opacity; onDismiss sets it back to 1.
        setBackgroundAlpha(0.6f);
    }

    private void showExchangeVipSuccessPop() {
        if (exchangeVipSuccessPop == null) {
            exchangeVipSuccessPop = new ExchangeVipSuccessPop(this);
            exchangeVipSuccessPop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            exchangeVipSuccessPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            exchangeVipSuccessPop.setOnDismissListener(this);
            exchangeVipSuccessPop.setOnClick(new ExchangeVipSuccessPop.onClick() {
                @Override
                public void go_order() {
                    // Now a member: the goods list orders at the VIP price.
                    startActivity(DistributionActivity.class);
                }
            });
        }
        // Shown in the middle of the screen, whereas the pay popup slides up from the bottom.
        exchangeVipSuccessPop.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.6f);
    }

    /**
     * Either popup closed: the prices may have changed (the free exchange is spent, or the order
     * paid), so the goods are loaded again.
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
        getData();
    }

    /**
     * Changes the opacity of the whole activity window: 0.6 dims it behind a popup and 1 makes it
     * fully opaque again.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    private void wechatPay(PayBean.DataBean.WeixinKeyBean weixin_key) {
        // Registered before sendReq, so the result delivered through WxpayResultManager reaches
        // this screen. Every result closes the popup, even one that matches neither toast.
        WxpayResultManager.getInstance().setmListener(new WxpayResultListener() {
            @Override
            public void wxpayResult(int state, int type) {
                // State 0 with type 5 shows success, and state -1 or -2 shows failure; any other
                // combination shows no toast.
                if (state == 0 && type == 5) {
                    ToastUtils.showLong(ZeroAreaActivity.this, "支付成功");
                } else if (state == -1 || state == -2) {
                    ToastUtils.showLong(ZeroAreaActivity.this, "支付失败");
                }
                payPop.dismiss();
            }
        });
        // Every field of the request comes from the server's weixin_key; the request is sent only
        // after all of them are set.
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

    /** payV2 runs on a worker thread; its result comes back through mHandler. */
    private void alipay(final PayBean.DataBean dataBean) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ZeroAreaActivity.this);
                // payV2 blocks until the payment ends, which is why it runs off the main thread;
                // true lets the SDK show its loading screen.
                Map<String, String> result = alipay.payV2(dataBean.getSign_key(), true);
                Log.i("msp", result.toString());
                // The result map travels as msg.obj for MyHandler to read on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /** Holds the activity weakly; a result for a finished activity is dropped. */
    static class MyHandler extends Handler {
        /**
         * Held weakly, so a pending pay result does not keep a closed activity in memory.
         */
        WeakReference<ZeroAreaActivity> mWeakReference;

        public MyHandler(ZeroAreaActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZeroAreaActivity activity = mWeakReference.get();
            // A collected activity and any message other than the Alipay flag are both ignored.
            if (activity != null && msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 9000 means paid.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtils.showShort(activity, "支付成功");
                } else {
                    ToastUtils.showShort(activity, "支付失败");
                }
                // Dismissing the popup runs onDismiss, which reloads the goods after either
                // result.
                activity.payPop.dismiss();
            }
        }
    }
}
