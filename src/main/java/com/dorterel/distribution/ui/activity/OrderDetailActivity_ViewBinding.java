/*
 * Butter Knife view binding for OrderDetailActivity. It fills the activity's view fields from the
 * given root and gives three of those views a click listener. Each listener passes the clicked
 * view to target.onViewClicked, so that method has to tell the three apart by view id. The three
 * clickable views are also kept in fields of this class, so unbind can remove their listeners
 * after it has set the activity's fields to null. Construction binds once, and unbind can run only
 * once.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

/**
 * Binds the order detail screen's views and sends clicks on tv_pay, rl_choose_address and
 * tv_express_num to target.onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on it.
   */
  private OrderDetailActivity target;

  /**
   * Views with a click listener, named after their ids, kept so unbind can detach the listeners.
   */
  private View viewTv_express_num;
  private View viewRl_choose_address;
  private View viewTv_pay;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binding against the decor view lets the ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the untyped lookup, so the same View can both fill
    // the typed field and get the listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivExpressLogo = Utils.findRequiredViewAsType(source, R.id.iv_express_logo, "field 'ivExpressLogo'", ImageView.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
    // findRequiredView followed by castView splits the typed lookup so the plain View can be kept
    // for unbind. The message names both the field and the method, so an error for a missing id
    // points at both.
    view = Utils.findRequiredView(source, R.id.tv_express_num, "field 'tvExpressNum' and method 'onViewClicked'");
    target.tvExpressNum = Utils.castView(view, R.id.tv_express_num, "field 'tvExpressNum'", TextView.class);
    viewTv_express_num = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener keeps its own reference to the activity through the final parameter rather
        // than this.target, so only removing the listener in unbind stops these calls.
        target.onViewClicked(clicked);
      }
    });
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_address, "field 'rlChooseAddress' and method 'onViewClicked'");
    target.rlChooseAddress = Utils.castView(view, R.id.rl_choose_address, "field 'rlChooseAddress'", RelativeLayout.class);
    viewRl_choose_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    // Same lookup, cast, keep and listen sequence as tv_express_num and rl_choose_address.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTv_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivExpressLogo = null;
    target.tvExpressName = null;
    target.tvExpressNum = null;
    target.rlExpress = null;
    target.ivRight = null;
    target.tvState = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlChooseAddress = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvUnitPrice = null;
    target.tvGoodsCount = null;
    target.tvDate = null;
    target.tvYunfei = null;
    target.tv2 = null;
    target.tvContent = null;
    target.tvSumCount = null;
    target.tvSumPrice = null;
    target.rlPay = null;
    target.tvPay = null;

    // The listeners are removed through the kept views because target.tvExpressNum and the other
    // activity fields are already null at this point.
    viewTv_express_num.setOnClickListener(null);
    viewTv_express_num = null;
    viewRl_choose_address.setOnClickListener(null);
    viewRl_choose_address = null;
    viewTv_pay.setOnClickListener(null);
    viewTv_pay = null;
  }
}
