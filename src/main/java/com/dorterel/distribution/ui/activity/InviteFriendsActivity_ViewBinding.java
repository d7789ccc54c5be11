/*
 * Connects InviteFriendsActivity's fields to its layout. The two WeChat rows, the picture-share
 * row and the "more" text all send their clicks to the one handler, target.onViewClicked, passing
 * the clicked view so the handler can tell them apart. Each clickable view is found once, cast
 * into its field and also kept here. That way unbind can null the activity's fields first and
 * still reach the views to remove their listeners. The first unbind clears target, so a second one
 * throws.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Binds the invite screen's views and sends clicks on the share buttons and tv_more to
 * target.onViewClicked.
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * Views with a click listener, named after their ids, kept so unbind can detach the listeners.
   */
  private View viewRl_wechat;
  private View viewRl_wechat_circle;
  private View viewRl_share_pic;
  private View viewTv_more;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // The window's decor view is the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // findRequiredView fails on a missing id and castView on a wrong type, each with a message
    // naming the field and method.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    viewRl_wechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes on the clicked view, which is how the four views share a single
        // handler.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_circle, "field 'rlWechatCircle' and method 'onViewClicked'");
    target.rlWechatCircle = Utils.castView(view, R.id.rl_wechat_circle, "field 'rlWechatCircle'", RelativeLayout.class);
    viewRl_wechat_circle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_pic, "field 'rlSharePic' and method 'onViewClicked'");
    target.rlSharePic = Utils.castView(view, R.id.rl_share_pic, "field 'rlSharePic'", RelativeLayout.class);
    viewRl_share_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no listener are found and cast in one step and need no kept copy.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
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
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivBg = null;
    target.rlWechat = null;
    target.rlWechatCircle = null;
    target.rlSharePic = null;
    target.recyclerView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvCount = null;
    target.tvMore = null;

    // The listeners are detached through the kept views, since the target's fields were nulled
    // above. Each kept field is then cleared so the binding holds no views.
    viewRl_wechat.setOnClickListener(null);
    viewRl_wechat = null;
    viewRl_wechat_circle.setOnClickListener(null);
    viewRl_wechat_circle = null;
    viewRl_share_pic.setOnClickListener(null);
    viewRl_share_pic = null;
    viewTv_more.setOnClickListener(null);
    viewTv_more = null;
  }
}
