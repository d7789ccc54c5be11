/*
 * Wires HomeActivity's four bottom tabs. Each tab is found by id in the given root, cast to
 * LinearLayout and stored in the activity's field. It is also kept here so unbind can find it
 * again. All four clicks go to onViewClicked through a debouncing listener. unbind clears the
 * activity's fields and this object's own view references, and removes the listeners.
 */
package com.dorterel.distribution.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;

/**
 * Fills HomeActivity's four bottom-tab fields from the given root view and routes their clicks to
 * onViewClicked(View); unbind() must be called only once.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private HomeActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View llTabHomeView;
  private View llTabDistributionView;
  private View llTabOrderView;
  private View llTabMyView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Looks the ids up in the window's decor view, so all four tabs must be in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, with a message naming the field and method. castView throws if
    // the view isn't a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'llTabHome' and method 'onViewClicked'");
    target.llTabHome = Utils.castView(view, R.id.ll_tab_home, "field 'llTabHome'", LinearLayout.class);
    llTabHomeView = view;
    // The debouncing listener ignores further clicks until the main thread's next pass, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_distribution, "field 'llTabDistribution' and method 'onViewClicked'");
    target.llTabDistribution = Utils.castView(view, R.id.ll_tab_distribution, "field 'llTabDistribution'", LinearLayout.class);
    llTabDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_order, "field 'llTabOrder' and method 'onViewClicked'");
    target.llTabOrder = Utils.castView(view, R.id.ll_tab_order, "field 'llTabOrder'", LinearLayout.class);
    llTabOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "field 'llTabMy' and method 'onViewClicked'");
    target.llTabMy = Utils.castView(view, R.id.ll_tab_my, "field 'llTabMy'", LinearLayout.class);
    llTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails fast.
    this.target = null;

    target.llTabHome = null;
    target.llTabDistribution = null;
    target.llTabOrder = null;
    target.llTabMy = null;

    // Removes the listener so the view no longer holds the activity through it.
    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabDistributionView.setOnClickListener(null);
    llTabDistributionView = null;
    llTabOrderView.setOnClickListener(null);
    llTabOrderView = null;
    llTabMyView.setOnClickListener(null);
    llTabMyView = null;
  }
}
