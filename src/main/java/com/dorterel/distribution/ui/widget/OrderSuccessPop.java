/*
 * Shows an order-success popup with a single image. Tapping the image closes the popup and then
 * calls onShare. The close icon only dismisses it.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorterel.distribution.R;
import com.dorterel.distribution.utils.GlideUtils;

public class OrderSuccessPop extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View popView;
    private ImageView iv_close;
    private ImageView iv_pic;
    private OnClick onClick;

    public interface OnClick{
        /**
         * Called after the popup is dismissed, when the image is tapped.
         */
        void onShare();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public OrderSuccessPop(Context context) {
        super(context);
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_order_succress, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }

    private void setListener() {
        iv_close.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
    }

    private void initView() {
        iv_close = popView.findViewById(R.id.iv_close);
        iv_pic = popView.findViewById(R.id.iv_pic);
    }

    public void setPic(String s){
        // Loads the given image address into iv_pic with rounded corners through GlideUtils.
        GlideUtils.loadRoundImage(context,s,iv_pic);
    }

    @Override
    public void onClick(View v) {
          switch (v.getId()){
              case R.id.iv_close:
                  dismiss();
                  break;
              case R.id.iv_pic:
                  // With no listener set, tapping the image does nothing, not even dismiss.
                  if(onClick != null){
                      // dismiss runs before the callback, so the popup is already closed when
                      // onShare runs.
                      dismiss();
                      onClick.onShare();
                  }
                  break;
          }
    }
}
