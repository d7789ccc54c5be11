/*
 * Offers a choice between a normal order and a vip order, showing the price for each. setData
 * fills both prices. A tap on either option closes the popup and calls the matching listener
 * method. Every action, including close, only takes effect when a listener has been set.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorterel.distribution.R;

public class OrderTypePop extends PopupWindow implements View.OnClickListener{

    private Context context;
    private View popView;
    private ImageView iv_close;
    private LinearLayout ll_order;
    private LinearLayout ll_vip_order;
    private TextView tv_vip_price;
    private TextView tv_price;
    private onClick onClick;

    public void setOnClick(OrderTypePop.onClick onClick){
        this.onClick = onClick;
    }

    public interface onClick{
        /**
         * Called after dismissal when the normal-order row is tapped.
         */
        void go_order();
        /**
         * Called after dismissal when the vip-order row is tapped.
         */
        void go_vip_order();
    }
    public OrderTypePop(Context context){
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_order_type, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }

    private void setListener() {
        ll_order.setOnClickListener(this);
        ll_vip_order.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private void initView() {
        iv_close = popView.findViewById(R.id.iv_close);
        ll_order = popView.findViewById(R.id.ll_order);
        ll_vip_order = popView.findViewById(R.id.ll_vip_order);
        tv_vip_price = popView.findViewById(R.id.tv_vip_price);
        tv_price = popView.findViewById(R.id.tv_price);
    }

    public void setData(String price,String vip_price){
        // Appends the yuan character to each value, so "99" shows as "99元".
        tv_price.setText(price+"元");
        tv_vip_price.setText(vip_price+"元");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Closing is also gated on a listener, so without one the close icon leaves the
                // window open.
                if(onClick != null){
                    dismiss();
                }
                break;
            case R.id.ll_order:
                if(onClick != null){
                    // Dismisses before calling back, so the listener runs with the popup already
                    // closed.
                    dismiss();
                    onClick.go_order();
                }
                break;
            case R.id.ll_vip_order:
                if(onClick != null){
                    dismiss();
                    onClick.go_vip_order();
                }
                break;
        }
    }
}
