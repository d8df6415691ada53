/*
 * Connects UpgradeActivity's bound fields and click method to views found under a source view, and
 * undoes that in unbind. The two text views and the progress bar are looked up and cast in one
 * step. The confirm button and the cancel text are each looked up, cast, kept in private fields
 * and given a DebouncingOnClickListener that forwards to onViewClicked, so rapid repeat taps reach
 * the activity once. unbind nulls the five fields it filled and detaches both listeners; calling
 * it twice throws.
 */
package com.mirino.h5game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  /**
   * The confirm and cancel views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.dialog_tv_upgrade_info, "field 'mVersion'", TextView.class);
    target.mNewFeature = Utils.findRequiredViewAsType(source, R.id.dialog_tv_upgrade_feature, "field 'mNewFeature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_btn_upgrade_confirm, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.dialog_btn_upgrade_confirm, "field 'mConfirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_tv_cancel, "field 'mCancelBtn' and method 'onViewClicked'");
    target.mCancelBtn = Utils.castView(view, R.id.dialog_tv_cancel, "field 'mCancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mNewFeature = null;
    target.mConfirmBtn = null;
    target.mCancelBtn = null;
    target.mProgressBar = null;

    // Removing the listeners drops their references back to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
