/*
 * Wires DistributionActivity's title bar, search box, search button, tab strip and pager from a
 * root view, and forwards search-button clicks to target.onViewClicked. The constructor finds each
 * view by id and writes it into the activity's fields. Unbind later nulls those fields and
 * detaches the one listener, and it may run only once per binding.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.MyTabLayout;
import com.dorterel.distribution.ui.widget.TitleBar;

public class DistributionActivity_ViewBinding implements Unbinder {
  private DistributionActivity target;

  /**
   * The search view is kept here because unbind nulls target.tvSearch before it removes the
   * listener, so the listener can still be reached.
   */
  private View tvSearchView;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables clicks
    // after the last one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", MyTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.tabLayout = null;
    target.viewPager = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
