/*
 * Builds a popup window from pop_exchange_vip_success with a close icon and an order button, and
 * wires both clicks back into this class in the constructor. The popup is focusable and closes on
 * outside taps. The order button dismisses it and then hands control to the caller's go_order
 * callback.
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

import com.dorterel.distribution.R;

public class ExchangeVipSuccessPop  extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View popView;
    private ImageView iv_close;
    private Button btn_order;
    private onClick onClick;

    public void setOnClick(ExchangeVipSuccessPop.onClick onClick) {
        this.onClick = onClick;
    }

    public ExchangeVipSuccessPop(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the popup window itself becomes the container
        // through setContentView.
        popView = inflater.inflate(R.layout.pop_exchange_vip_success, null);

        setContentView(popView);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // A transparent background is set so that outside-touch dismissal works without visibly
        // painting behind the layout.
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(drawable);
        // initView must run before setListener, which uses the views it looks up.
        initView();
        setListener();
    }

    private void setListener() {
        btn_order.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    private void initView() {
        iv_close = popView.findViewById(R.id.iv_close);
        btn_order = popView.findViewById(R.id.btn_order);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.btn_order:
                // The popup is dismissed first and the callback runs second, so the caller can
                // open another screen once the popup is gone.
                if (onClick != null) {
                    dismiss();
                    onClick.go_order();
                }
                break;
            case R.id.iv_close:
                // The close icon only dismisses when a callback is registered; otherwise the tap
                // has no effect.
                if (onClick != null) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface onClick {
        void go_order();
    }

}
