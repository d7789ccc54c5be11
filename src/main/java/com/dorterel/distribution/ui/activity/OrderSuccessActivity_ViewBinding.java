/*
 * Connects OrderSuccessActivity's annotated fields to views in its layout. The one-argument
 * constructor searches the activity's decor view, and the two-argument one looks up each id under
 * source and assigns the cast view to the matching field. findRequiredViewAsType throws with a
 * message naming the field when an id is missing or of the wrong type. unbind nulls the same
 * fields and may run only once, since a second call finds target null and throws.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings were cleared.
   */
  private OrderSuccessActivity target;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlChooseAddress = Utils.findRequiredViewAsType(source, R.id.rl_choose_address, "field 'rlChooseAddress'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // line is bound as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNumSum = Utils.findRequiredViewAsType(source, R.id.tv_num_sum, "field 'tvNumSum'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvOrderSuccess = Utils.findRequiredViewAsType(source, R.id.tv_order_success, "field 'tvOrderSuccess'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared before the fields, and the null check blocks a second
    // unbind.
    OrderSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field drops the activity's references to the layout's views.
    target.titleBar = null;
    target.tv1 = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv2 = null;
    target.tvAddress = null;
    target.rlChooseAddress = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvUnitPrice = null;
    target.tvDate = null;
    target.line = null;
    target.tvSumPrice = null;
    target.tvNum = null;
    target.tvNumSum = null;
    target.banner = null;
    target.tvOrderSuccess = null;
    target.tvOrderContent = null;
    target.tvYunfei = null;
  }
}
