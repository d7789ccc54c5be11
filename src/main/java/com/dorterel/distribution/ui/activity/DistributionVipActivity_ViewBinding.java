/*
 * Finds each view that DistributionVipActivity declares with @BindView inside a source view,
 * assigns it to the matching field, and sends btn_vip clicks to onViewClicked; unbind reverses all
 * of this. The one-argument constructor uses the window's decor view as the source. Each lookup
 * throws if its id is missing or has the wrong type.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

public class DistributionVipActivity_ViewBinding implements Unbinder {
  private DistributionVipActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnVipView;

  @UiThread
  public DistributionVipActivity_ViewBinding(DistributionVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionVipActivity_ViewBinding(final DistributionVipActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    // btn_vip is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onViewClicked'");
    target.btnVip = Utils.castView(view, R.id.btn_vip, "field 'btnVip'", Button.class);
    btnVipView = view;
    // Ignores further clicks until the main thread has handled the current one, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionVipActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvVip = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvProfit = null;
    target.btnVip = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;

    btnVipView.setOnClickListener(null);
    btnVipView = null;
  }
}
