/*
 * Connects the edit-name screen's title bar, name field and save button to the matching fields of
 * an EditNameActivity, and sends save-button taps to its onViewClicked method. unbind undoes all
 * of this and may run only once per binding object.
 */
package com.dorterel.distribution.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorterel.distribution.R;
import com.dorterel.distribution.ui.widget.TitleBar;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View btnSaveView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The save button is fetched once as a plain View so it can be cast into the field and also
    // kept in btnSaveView for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Butterknife's DebouncingOnClickListener forwards taps to doClick and ignores rapid repeated
    // taps.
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
    EditNameActivity target = this.target;
    // A second unbind fails fast because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.btnSave = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
