/*
 * Attaches a CommitGoodsActivity to its layout. The constructor finds each view by id, throwing
 * with the field's name when a view is missing or of another type, and wires the commit button to
 * onViewClicked. unbind undoes all of it exactly once.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

/**
 * Binds CommitGoodsActivity's views and routes the submit button to onViewClicked().
 */
public class CommitGoodsActivity_ViewBinding implements Unbinder {
  private CommitGoodsActivity target;

  /**
   * The commit button is kept apart from target.btnCommit because unbind nulls the target's field
   * but still has to detach this listener.
   */
  private View btnCommitView;

  @UiThread
  public CommitGoodsActivity_ViewBinding(CommitGoodsActivity target) {
    // With no source view given, the ids are searched in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitGoodsActivity_ViewBinding(final CommitGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener ignores a further click until the main thread has processed the
    // one before it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitGoodsActivity target = this.target;
    // target doubles as the bound flag. Null means unbind already ran, so a second call fails here
    // instead of touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvUrl = null;
    target.etContent = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
