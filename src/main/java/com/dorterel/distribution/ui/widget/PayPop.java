/*
 * Lets the user pick a payment method and confirm. The two rows toggle the shared field type and
 * swap which state icon is selected. The pay button passes the current type to the listener. The
 * popup does not close itself on pay; that is left to the caller.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorterel.distribution.R;

public class PayPop extends PopupWindow {

    private Context context;
    private View popView;
    private TextView tv_price;
    private ImageView iv_alipay_state;
    private ImageView iv_wechat_state;
    private RelativeLayout rl_wechat;
    private RelativeLayout rl_alipay;
    private Button btn_pay;
    /**
     * Payment method code: 1 for the Alipay row, 2 for the WeChat row; it starts at 1 to match the
     * Alipay icon selected in initView.
     */
    private int type = 1;
    private OnClick onClick;

    public interface OnClick{
        void pay(int type);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public PayPop(Context context){
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_pay, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }

    private void setListener() {
        // Each row sets type and flips both icons, so exactly one state icon stays selected.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                iv_wechat_state.setSelected(false);
                iv_alipay_state.setSelected(true);
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                iv_wechat_state.setSelected(true);
                iv_alipay_state.setSelected(false);
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type without dismissing; with no listener the tap has no effect.
                if(onClick != null){
                    onClick.pay(type);
                }
            }
        });
    }


    private void initView() {
        tv_price = popView.findViewById(R.id.tv_price);
        iv_alipay_state = popView.findViewById(R.id.iv_ali_state);
        iv_wechat_state = popView.findViewById(R.id.iv_wechat_state);
        rl_wechat = popView.findViewById(R.id.rl_wechat);
        rl_alipay = popView.findViewById(R.id.rl_alipay);
        btn_pay = popView.findViewById(R.id.btn_pay);

        // Starting selection matches the default type of 1.
        iv_alipay_state.setSelected(true);
        iv_wechat_state.setSelected(false);
    }

    public void setData(String price){
        // Shows the price text exactly as given, with no unit appended.
        tv_price.setText(price);
    }
}
