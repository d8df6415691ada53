/*
 * Connects SearchActivity's bound fields and click method to the views found under a source view,
 * and undoes that in unbind. The back and confirm image views are each looked up once, cast into
 * their fields, kept in private fields and given a DebouncingOnClickListener that forwards to
 * onViewClicked. The edit text and both RecyclerViews are looked up and cast in one step. unbind
 * nulls every field it filled and detaches both click listeners.
 */
package com.mirino.h5game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been nulled.
   */
  private View searchIvBackView;

  private View searchIvConfirmView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.search_iv_back, "field 'mSearchIvBack' and method 'onViewClicked'");
    target.mSearchIvBack = Utils.castView(view, R.id.search_iv_back, "field 'mSearchIvBack'", ImageView.class);
    searchIvBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv_confirm, "field 'mSearchIvConfirm' and method 'onViewClicked'");
    target.mSearchIvConfirm = Utils.castView(view, R.id.search_iv_confirm, "field 'mSearchIvConfirm'", ImageView.class);
    searchIvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mHotSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv_hot, "field 'mHotSearchRv'", RecyclerView.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.search_rv_result, "field 'mSearchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws rather than running again over the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIvBack = null;
    target.mSearchIvConfirm = null;
    target.mSearchEt = null;
    target.mHotSearchRv = null;
    target.mSearchResultRv = null;

    // Listeners are detached so the views no longer point back into the activity.
    searchIvBackView.setOnClickListener(null);
    searchIvBackView = null;
    searchIvConfirmView.setOnClickListener(null);
    searchIvConfirmView = null;
  }
}
