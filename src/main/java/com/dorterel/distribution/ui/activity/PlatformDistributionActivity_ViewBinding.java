/*
 * Connects PlatformDistributionActivity's four annotated fields to the title bar, recycler view,
 * title text and scroll view found under source, which defaults to the activity's decor view. Each
 * lookup throws if its id is missing or of the wrong type. unbind clears the fields once and
 * throws on a second call.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

public class PlatformDistributionActivity_ViewBinding implements Unbinder {
  private PlatformDistributionActivity target;

  @UiThread
  public PlatformDistributionActivity_ViewBinding(PlatformDistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformDistributionActivity_ViewBinding(PlatformDistributionActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.scrollView = null;
  }
}
