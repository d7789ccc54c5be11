/*
 * Shows a popup inflated from pop_share with four share targets and a cancel button, and handles
 * all five clicks in its own onClick. The constructor inflates the view, sets focus and
 * outside-touch behaviour, then finds the five views and attaches this popup as their listener.
 * Each click first dismisses the popup. A share target then calls the matching method of the
 * PopOnChildClick the owner set, while cancel matches no case and stops there.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorterel.distribution.R;

/**
 * Bottom popup with four share targets. A tap on a target reports it through PopOnChildClick and
 * closes the popup; the cancel button only closes it.
 */
public class SharePop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View popView;
    private RelativeLayout rl_wechat;
    private RelativeLayout rl_circle;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_qqzone;
    private Button btn_cancel;
    private PopOnChildClick popOnChildClick;

    /**
     * Callback the owner supplies through setPopOnChildClick, with one method per share target.
     */
    public interface PopOnChildClick {
        void wechat();

        void wechatMoment();

        void qq();

        void qqZone();
    }

    public void setPopOnChildClick(PopOnChildClick popOnChildClick) {
        this.popOnChildClick = popOnChildClick;
    }

    public SharePop(Context context) {
        this.context = context;
        // Inflated with a null root, so the root view's layout params in pop_share are not
        // applied.
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_share, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // On older Android versions a background drawable is needed for outside touches to dismiss
        // a PopupWindow.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }

    private void initView() {
        rl_wechat = popView.findViewById(R.id.rl_wechat);
        rl_circle = popView.findViewById(R.id.rl_circle);
        rl_qq = popView.findViewById(R.id.rl_qq);
        rl_qqzone = popView.findViewById(R.id.rl_qqzone);
        btn_cancel = popView.findViewById(R.id.btn_share_cancel);
    }

    private void setListener() {
        rl_wechat.setOnClickListener(this);
        rl_circle.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qqzone.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the owner's onDismiss restores the window before the share starts.
        dismiss();
        // Without a listener, a click still closes the popup but does nothing else.
        if (popOnChildClick == null) {
            return;
        }
        // btn_share_cancel has no case here, so cancel only closes the popup.
        switch (v.getId()) {
            case R.id.rl_wechat:
                popOnChildClick.wechat();
                break;
            case R.id.rl_circle:
                popOnChildClick.wechatMoment();
                break;
            case R.id.rl_qq:
                popOnChildClick.qq();
                break;
            case R.id.rl_qqzone:
                popOnChildClick.qqZone();
                break;
        }
    }
}
