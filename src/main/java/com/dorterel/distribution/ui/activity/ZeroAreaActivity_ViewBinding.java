/*
 * Finds each view under a root view and assigns it to the activity's fields. The two text entries
 * get debounced click listeners, and the binding keeps its own handle on each one. unbind nulls
 * target first, clears the fields and then detaches those listeners, so it works only once and a
 * second call throws.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

/**
 * Binds ZeroAreaActivity's views and routes the platform distribution and free trial entries to
 * onViewClicked.
 */
public class ZeroAreaActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ZeroAreaActivity target;

  /**
   * Separate from the target's fields, which unbind clears before it removes the listeners from
   * these views.
   */
  private View tvPlatformView;
  private View tvFreeUseView;

  @UiThread
  public ZeroAreaActivity_ViewBinding(ZeroAreaActivity target) {
    // Searching from the decor view covers every id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZeroAreaActivity_ViewBinding(final ZeroAreaActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // Fails with this description if tv_platform is absent; castView then requires a TextView.
    view = Utils.findRequiredView(source, R.id.tv_platform, "field 'tvPlatform' and method 'onViewClicked'");
    target.tvPlatform = Utils.castView(view, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    tvPlatformView = view;
    // Both entries go to the same onViewClicked, which branches on the view's id; repeat clicks
    // arriving together are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_use, "field 'tvFreeUse' and method 'onViewClicked'");
    target.tvFreeUse = Utils.castView(view, R.id.tv_free_use, "field 'tvFreeUse'", TextView.class);
    tvFreeUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeroAreaActivity target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivBanner = null;
    target.tvPlatform = null;
    target.tvFreeUse = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    tvPlatformView.setOnClickListener(null);
    tvPlatformView = null;
    tvFreeUseView.setOnClickListener(null);
    tvFreeUseView = null;
  }
}
