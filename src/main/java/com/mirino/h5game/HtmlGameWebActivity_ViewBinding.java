/*
 * ButterKnife binder for HtmlGameWebActivity. The constructor finds the required root LinearLayout
 * and stores it in mLinearLayout; unbind clears it again.
 */
package com.mirino.h5game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HtmlGameWebActivity_ViewBinding implements Unbinder {
  private HtmlGameWebActivity target;

  @UiThread
  public HtmlGameWebActivity_ViewBinding(HtmlGameWebActivity target, View source) {
    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.html_game_web_root, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlGameWebActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
  }
}
