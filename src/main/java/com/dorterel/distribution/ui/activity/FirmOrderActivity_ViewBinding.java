/*
 * Connects a FirmOrderActivity to the views of its layout and later undoes that link. The
 * constructor looks up each required view by id in a source view, checks its type and writes it
 * into a field of the activity. Three rows or buttons also get a click listener that forwards to
 * the activity's onViewClicked. Those three views are kept in fields of their own so that unbind
 * can remove their listeners after it has nulled the activity's view fields. unbind may run only
 * once per binding.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

public class FirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private FirmOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from the add-address row; the next two
   * fields do the same for the choose-address row and the OK button.
   */
  private View rlAddAddressView;

  private View rlChooseAddressView;

  private View btnOkView;

  @UiThread
  public FirmOrderActivity_ViewBinding(FirmOrderActivity target) {
    // Starts from the activity's decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmOrderActivity_ViewBinding(final FirmOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error. Every lookup below follows
    // this rule, so a layout without any of these ids fails at bind time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivAddAddress = Utils.findRequiredViewAsType(source, R.id.iv_add_address, "field 'ivAddAddress'", ImageView.class);
    // Looked up untyped first because the same view is both a field and a click source; castView
    // then checks its type.
    View addAddressRow = Utils.findRequiredView(source, R.id.rl_add_address, "field 'rlAddAddress' and method 'onViewClicked'");
    target.rlAddAddress = Utils.castView(addAddressRow, R.id.rl_add_address, "field 'rlAddAddress'", RelativeLayout.class);
    rlAddAddressView = addAddressRow;
    // The debouncing listener swallows rapid repeat taps, so a double tap on this row reaches
    // onViewClicked once. All three clickable views share that method, which tells them apart by
    // id.
    addAddressRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    View chooseAddressRow = Utils.findRequiredView(source, R.id.rl_choose_address, "field 'rlChooseAddress' and method 'onViewClicked'");
    target.rlChooseAddress = Utils.castView(chooseAddressRow, R.id.rl_choose_address, "field 'rlChooseAddress'", RelativeLayout.class);
    rlChooseAddressView = chooseAddressRow;
    chooseAddressRow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Bound as a plain View, so no type check is made and a view of any type with this id is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.tvSumPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_sum_price1, "field 'tvSumPrice1'", TextView.class);
    target.rlSumMoney = Utils.findRequiredViewAsType(source, R.id.rl_sum_money, "field 'rlSumMoney'", RelativeLayout.class);
    View okButton = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(okButton, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = okButton;
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNumSum = Utils.findRequiredViewAsType(source, R.id.tv_num_sum, "field 'tvNumSum'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmOrderActivity target = this.target;
    // A second unbind fails here, before it would reach the listener fields, which are already
    // null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as unbound even if a later step
    // throws.
    this.target = null;

    target.titleBar = null;
    target.ivAddAddress = null;
    target.rlAddAddress = null;
    target.tv1 = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tv2 = null;
    target.tvAddress = null;
    target.rlChooseAddress = null;
    target.llAddAddress = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvUnitPrice = null;
    target.tvDate = null;
    target.line = null;
    target.tvSumPrice = null;
    target.tvHeji = null;
    target.tvSumPrice1 = null;
    target.rlSumMoney = null;
    target.btnOk = null;
    target.tvNum = null;
    target.tvNumSum = null;
    target.tvYunfei = null;

    // The anonymous listeners capture target, so removing them stops these views from holding on
    // to the activity.
    rlAddAddressView.setOnClickListener(null);
    rlAddAddressView = null;
    rlChooseAddressView.setOnClickListener(null);
    rlChooseAddressView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
