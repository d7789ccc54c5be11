/*
 * Wires the order tab's views to a TabOrderFragment: an image, a text and a marker view for each
 * of three tabs, plus the refresh layout, the list and a more link. The three tab containers and
 * tv_more each get a debounced click listener that calls the same target.onViewClicked, which must
 * tell them apart by the clicked view. The constructor keeps the clickable views so that unbind,
 * after nulling every injected field, can still reach them to remove their listeners. unbind may
 * run only once.
 */
package com.dorterel.distribution.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;

/**
 * Binds the order tab's views and sends clicks on the three state tabs and tv_more to
 * target.onViewClicked.
 */
public class TabOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null.
   */
  private TabOrderFragment target;

  /**
   * Views with a click listener, named after their ids, kept so unbind can detach the listeners.
   */
  private View viewRl_ining;
  private View viewRl_complete;
  private View viewRl_cancle;
  private View viewTv_more;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public TabOrderFragment_ViewBinding(final TabOrderFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, cast into the typed field, kept
    // for unbind and given the listener.
    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.vIning = Utils.findRequiredView(source, R.id.v_ining, "field 'vIning'");
    // Throws if rl_ining is missing; the castView below throws if it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_ining, "field 'rlIning' and method 'onViewClicked'");
    target.rlIning = Utils.castView(view, R.id.rl_ining, "field 'rlIning'", RelativeLayout.class);
    viewRl_ining = view;
    // DebouncingOnClickListener ignores further clicks until a re-enabling task posted to the main
    // thread has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.vComplete = Utils.findRequiredView(source, R.id.v_complete, "field 'vComplete'");
    view = Utils.findRequiredView(source, R.id.rl_complete, "field 'rlComplete' and method 'onViewClicked'");
    target.rlComplete = Utils.castView(view, R.id.rl_complete, "field 'rlComplete'", RelativeLayout.class);
    viewRl_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.vCancle = Utils.findRequiredView(source, R.id.v_cancle, "field 'vCancle'");
    view = Utils.findRequiredView(source, R.id.rl_cancle, "field 'rlCancle' and method 'onViewClicked'");
    target.rlCancle = Utils.castView(view, R.id.rl_cancle, "field 'rlCancle'", RelativeLayout.class);
    viewRl_cancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTv_more = view;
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
    TabOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.refresh = null;
    target.iv1 = null;
    target.tv1 = null;
    target.vIning = null;
    target.rlIning = null;
    target.iv2 = null;
    target.tv2 = null;
    target.vComplete = null;
    target.rlComplete = null;
    target.iv3 = null;
    target.tv3 = null;
    target.vCancle = null;
    target.rlCancle = null;
    target.recyclerView = null;
    target.tvMore = null;

    // The target's fields are already null here, so these stored references are the only way left
    // to detach the listeners.
    viewRl_ining.setOnClickListener(null);
    viewRl_ining = null;
    viewRl_complete.setOnClickListener(null);
    viewRl_complete = null;
    viewRl_cancle.setOnClickListener(null);
    viewRl_cancle = null;
    viewTv_more.setOnClickListener(null);
    viewTv_more = null;
  }
}
