/*
 * Looks up each bound view in a root view, stores it on the activity's fields and keeps its own
 * handle on the three clickable rows so that their listeners can be detached later. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * searches the given root. unbind undoes all of this exactly once: it clears target first, so a
 * second call throws instead of touching views that are already released.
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
 * Binds UserInfoActivity's views and routes the avatar, name and sex rows to onViewClicked.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Kept apart from target.rlHead and the other fields because unbind nulls those first and still
   * needs these to remove the listeners.
   */
  private View rlHeadView;
  private View rlNameView;
  private View rlSexView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the root of the activity's window, so every id in its layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView fails with this description in its message when the id is absent, and
    // castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    // All three rows call the same onViewClicked, which tells them apart by the view it is given;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlHead = null;
    target.ivHead = null;
    target.rlName = null;
    target.tvName = null;
    target.rlSex = null;
    target.tvSex = null;
    target.tvPhone = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target reference,
    // from the views.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}
