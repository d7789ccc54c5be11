/*
 * Shows a popup for picking a product spec and a quantity before ordering. The constructor
 * inflates the layout and wires the minus, plus and confirm controls. initData then fills in the
 * image and title, and adds one selectable chip per price entry. Tapping a chip changes the shown
 * price and current_spec. Confirm hands num and the id of datas[current_spec] to the OnClick
 * listener.
 */
package com.dorterel.distribution.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorterel.distribution.R;
import com.dorterel.distribution.bean.GoodInfoBean;
import com.dorterel.distribution.utils.DensityUtils;
import com.dorterel.distribution.utils.GlideUtils;
import com.dorterel.distribution.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderPop extends PopupWindow implements View.OnClickListener{

    private Context context;
    private View popView;
    private TextView tv_title;
    private TextView tv_sub;
    private TextView tv_num;
    private TextView tv_add;
    private TextView tv_price;
    private ImageView iv_pic;
    private FlowLayout flowLayout;
    private Button btn_ok;
    /**
     * Chips in the same order as datas, so tvs[i] belongs to datas[i]; each initData call builds a
     * new array.
     */
    private TextView[] tvs;
    private OnClick onClick;
    /**
     * Replaced by the product's price list in initData; confirm reads datas.get(current_spec), so
     * initData must have run first with a non-empty list.
     */
    private List<GoodInfoBean.DataBean.InfoBean.PriceBean> datas = new ArrayList<>();
    /**
     * Index into datas of the selected spec: reset to 0 by initData and moved by chip taps.
     */
    private int current_spec;
    /**
     * Quantity shown in tv_num; it starts at 1 and can be lowered to 0 but no further.
     */
    private int num = 1;


    public interface OnClick{
       /**
        * Receives the chosen quantity and the id of the selected price entry.
        */
       void ok(int num,int good_id);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public OrderPop(Context context){
        this.context = context;
        popView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_order, null);
        setContentView(popView);
        // Focusable, outside-touchable and a non-null transparent background together let a tap
        // outside close the window while the layout keeps its own look.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView must run before setListener, because the listeners attach to the views it looks
        // up.
        initView();
        setListener();
    }

    private void setListener() {
        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    private void initView() {
        tv_price = popView.findViewById(R.id.tv_price);
        tv_title = popView.findViewById(R.id.tv_title);
        tv_sub = popView.findViewById(R.id.tv_sub);
        tv_num = popView.findViewById(R.id.tv_num);
        tv_add = popView.findViewById(R.id.tv_add);
        iv_pic = popView.findViewById(R.id.iv_pic);
        flowLayout = popView.findViewById(R.id.flow_layout);
        btn_ok = popView.findViewById(R.id.btn_ok);
        tv_num.setText(""+num);
    }

    /**
     * @param user_type 用户类型，决定显示哪种价格
     */
    public void initData(GoodInfoBean.DataBean data,int user_type) {

        // The price list must have at least one entry, because entry 0 is read for the starting
        // price.
        GlideUtils.showImageView(context,data.getInfo().getImg_src(),iv_pic);
        tv_title.setText(data.getInfo().getTitle());
        // Held in a final local so the chip listener can read it; is_vip equal to 1 picks the vip
        // price for user_type 0.
        final int vip = data.getIs_vip();
        datas = data.getInfo().getPrice();

        // Type 0 uses the vip price when vip is 1 and the current price otherwise, type 1 always
        // uses vip, and type 2 always uses current. Any other type leaves tv_price unchanged; for
        // example, type 0 with vip 0 shows price_now of entry 0.
        if(user_type == 0){
            if(vip == 1){
                tv_price.setText(datas.get(0).getPrice_vip());
            }else{
                tv_price.setText(datas.get(0).getPrice_now());
            }
        }else if(user_type == 1){
            tv_price.setText(datas.get(0).getPrice_vip());
        }else if(user_type == 2){
            tv_price.setText(datas.get(0).getPrice_now());
        }
        tvs = new TextView[datas.size()];
        // Clears chips from an earlier initData call so repeated calls do not stack duplicates.
        flowLayout.removeAllViews();
        int i=0;
        for (GoodInfoBean.DataBean.InfoBean.PriceBean bean :datas){
            final TextView textView = new TextView(context);
            textView.setText(bean.getSpec_name());
            textView.setTextSize(14);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Top and bottom margins are raw pixels (15), while the right gap is 20 dp converted
            // to pixels.
            params.setMargins(0, 15, DensityUtils.dp2px(context, 20), 15);
            textView.setLayoutParams(params);
            textView.setTextColor(R.drawable.spec_text_color_selector);
            textView.setPadding(40, 20, 40,20);
            textView.setGravity(Gravity.CENTER);
            // The background switches to the pink shape when the chip is selected and falls back
            // to the gray border otherwise.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(R.drawable.btn_circle_pink_bg_shape));
            drawable.addState(new int[]{}, context.getResources().getDrawable(R.drawable.gray_circle_border_bg));
            textView.setBackgroundDrawable(drawable);
            tvs[i] = textView;
            // Pre-selects the first chip so it matches the entry-0 price shown above and
            // current_spec 0.
            if(i == 0){
                textView.setSelected(true);
                textView.setTextColor(Utils.getResourceColor(context,R.color.white));
                current_spec = 0;
            }else{
                textView.setTextColor(Utils.getResourceColor(context,R.color.title_black));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every chip's selection and colour first, so exactly one chip is
                    // highlighted after the tap.
                    for (TextView tv :tvs) {
                        tv.setSelected(false);
                        tv.setTextColor(Utils.getResourceColor(context,R.color.title_black));
                    }
                    textView.setSelected(true);
                    textView.setTextColor(Utils.getResourceColor(context,R.color.white));
                    String spec_name = textView.getText().toString();

                    // Finds the entry by spec name rather than by position. If two entries share a
                    // name, the later one sets both the price and current_spec; for example, names
                    // [A, B, A] with a tap on either A give current_spec 2.
                    for(int i = 0;i<datas.size();i++){
                        if(datas.get(i).getSpec_name().equals(spec_name)){
                            if(user_type == 0) {
                                if (vip == 1) {
                                    tv_price.setText(datas.get(i).getPrice_vip());
                                } else {
                                    tv_price.setText(datas.get(i).getPrice_now());
                                }
                            }else if(user_type == 1){
                                tv_price.setText(datas.get(i).getPrice_vip());
                            }else if(user_type == 2){
                                tv_price.setText(datas.get(i).getPrice_now());
                            }
                            current_spec = i;
                        }
                    }

                }
            });
            flowLayout.addView(textView);
            i++;
        }

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sub:
                // Stops at zero: from 1 a tap gives 0, and at 0 it stays 0.
                if(num>0){
                    num--;
                }
                updateNum();
                break;
            case R.id.tv_add:
                num++;
                updateNum();
                break;
            case R.id.btn_ok:
                if(onClick != null){
                    // May report a quantity of 0, since minus can reach it.
                    onClick.ok(num,datas.get(current_spec).getId());
                }
                break;
        }
    }

    private void updateNum(){
        tv_num.setText(""+num);
    }
}
