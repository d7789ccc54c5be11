/*
 * Popup inflated from pop_shop_rule whose only control, btn_rule_ok, dismisses it. The constructor
 * does all the setup: the popup is focusable and closes on outside touches over a transparent
 * background, so callers only need to show it.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorterel.distribution.R;

/**
 * Centred popup with the platform distribution rules; its button closes it.
 */
public class ShopRulePop extends PopupWindow {

    private Context context;
    private View popView;
    private Button btn_ok;

    public ShopRulePop(Context context) {
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_shop_rule, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_ok = popView.findViewById(R.id.btn_rule_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
