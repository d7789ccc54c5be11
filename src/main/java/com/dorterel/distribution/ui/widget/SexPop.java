/*
 * Shows a three-option popup for choosing a sex or cancelling. Each option dismisses the popup and
 * then calls its listener method. Nothing happens on any tap unless a listener has been set.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorterel.distribution.R;

public class SexPop extends PopupWindow implements View.OnClickListener{

    private Context context;
    private View popView;
    private TextView tv_boy;
    private TextView tv_girl;
    private TextView tv_cancel;
    private onClick onClick;

    public void setOnClick(SexPop.onClick onClick) {
        this.onClick = onClick;
    }

    public interface onClick{
       public void boy();
       /**
        * Called for the girl option; the name is used as declared.
        */
       public void gril();
       /**
        * Called after the cancel row is tapped and the popup has closed.
        */
       public void cancel();
    }


    public SexPop(Context context){
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_sex, null);
        setContentView(popView);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        setListener();
    }
    private void setListener() {
        tv_boy.setOnClickListener(this);
        tv_girl.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initView() {
        tv_boy = popView.findViewById(R.id.tv_boy);
        tv_girl = popView.findViewById(R.id.tv_girl);
        tv_cancel = popView.findViewById(R.id.tv_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_boy:
                // Dismissal and callback both require a listener, so without one the popup stays
                // open.
                if(onClick != null){
                    dismiss();
                    onClick.boy();
                }
                break;
            case R.id.tv_girl:
                if(onClick != null){
                    dismiss();
                    onClick.gril();
                }
                break;
            case R.id.tv_cancel:
                if(onClick != null){
                    dismiss();
                    onClick.cancel();
                }
                break;

        }
    }
}
