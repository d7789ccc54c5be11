/*
 * Butter Knife view binding for RankActivity. It finds the title bar, the month label and the list
 * by id in the given root and writes them into the activity's fields, and unbind sets them back to
 * null. Construction throws if any of these ids is missing from the root.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

/**
 * Binds RankActivity's views; it has no click bindings.
 */
public class RankActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws at the null check.
   */
  private RankActivity target;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // The root is the window's decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvMonth = null;
    target.recyclerView = null;
  }
}
